package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.delivery.DriverProfile;

/**
 * Fields are final and captured at construction. Showing changed flags or callbacks needs a new
 * instance.
 */
public final class ScaffoldContent implements Function2 {
    public final DriverProfile config;

    public final Function0 onConfirm;

    public final Function0 onDismiss;

    public final boolean isEnabled;

    public final boolean isVisible;

    public ScaffoldContent(DriverProfile config, boolean isEnabled,boolean isVisible,Function0 onConfirm,Function0 onDismiss) {
        this.config = config;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    public Object invoke(Object extension, Object arg) {
        R.p c = (R.p) extension;
        int i=((Number)arg).intValue();
        if ((i & 3) == 2 && c.B()) {
            c.P();
        } else {
            // config goes to the body content. The two flags and the confirm and dismiss callbacks
            // go only to TopBarContent.
            O.q_2.b(
                    Z.f_2.c(
                            714574786,
                            new DeliveryScreenContent(config, 0),
                            c
                    ),
                    null,
                    null,
                    Z.f_2.c(
                            700232749,
                            new TopBarContent(
                                    isEnabled,
                                    isVisible,
                                    onConfirm,
                                    onDismiss
                            ),
                            c
                    ),
                    0.0f,
                    null,
                    null,
                    c,
                    3078,
                    246
            );
        }
        return Unit.INSTANCE;
    }
}
