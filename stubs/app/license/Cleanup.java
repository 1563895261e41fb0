// The holder of the view a Material font callback applies its typeface to (Material's CancelableFontCallback.ApplyFont
// target), under the name app/ui/font uses.
package app.license;

public final class Cleanup {
    public final Object target;

    public Cleanup(Object target) {
        this.target = target;
    }
}
