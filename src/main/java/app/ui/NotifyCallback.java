/*
 * Wraps a one-argument callback so it can run without arguments, passing the stored delivery's id
 * each time.
 */
package app.ui;

import app.delivery.ActiveDelivery;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NotifyCallback implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final ActiveDelivery delivery;

    public NotifyCallback(Function1 function1, ActiveDelivery route, int mode) {
        this.mode = mode;
        this.callback = function1;
        this.delivery = route;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Both branches do the same thing, so mode has no visible effect; a null delivery
            // fails here with NullPointerException.
            case 0:
                String id = this.delivery.id;
                this.callback.invoke(id);
                return Unit.INSTANCE;
            default:
                String id_2 = this.delivery.id;
                this.callback.invoke(id_2);
                return Unit.INSTANCE;
        }
    }
}
