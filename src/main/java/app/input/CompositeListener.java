/*
 * Fans each item out to every listener in array order. An empty array does nothing, and an
 * exception from one listener skips the rest.
 */
package app.input;

public final class CompositeListener implements R0.i {

    public final R0.i[] listeners;

    public CompositeListener(R0.i[] listeners) {
        super();
        this.listeners = listeners;
    }

    @Override
    public final void a(R0.k_2 item) {
        R0.i[] listeners = this.listeners;
        for(int i = 0; i < listeners.length; ++i) {
            listeners[i].a(item);
        }
    }
}
