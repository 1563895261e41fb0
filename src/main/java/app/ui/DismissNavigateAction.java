/*
 * Zero-argument action that does nothing when dismissed is true. Otherwise it performs one of
 * three moves chosen by variant: it triggers the application container's controller, passes
 * AppSection.PROFILE to a callback, or writes AppSection.ROUTE into a state holder.
 */
package app.ui;

import com.rutarentable.app.RutaRentableApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissNavigateAction implements Function0 {
    public final int variant;
    public final boolean dismissed;
    public final Object target;

    /**
     * The parameter order is variant, target, flag. target must hold the type that the chosen
     * variant casts it to in invoke.
     */
    public DismissNavigateAction(int i, Object obj, boolean z) {
        this.variant = i;
        this.dismissed = z;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // The same guard opens every branch, so a true flag turns the action into a no-op
                // that still returns Unit.
                if (!this.dismissed) {
                    ((RutaRentableApplication) this.target).getContainer().controller.trigger();
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.dismissed) {
                    AppSection section = AppSection.PROFILE;
                    ((Function1) this.target).invoke(section);
                }
                return Unit.INSTANCE;
            default:
                if (!this.dismissed) {
                    AppSection section2 = AppSection.ROUTE;
                    ((R.c0_2) this.target).setValue(section2);
                }
                return Unit.INSTANCE;
        }
    }
}
