/*
 * Draws a button that opens either location settings (variant 0) or accessibility settings (any
 * other variant). It gets an OpenSettingsAction with the matching selector and passes it, with a
 * label from StyleTokens, to O.F0_2.b. The action is obtained through composer.K(). A new one is
 * built and passed to composer.e0 only when composer.h reports a change for application or
 * context, or when K() returned R.l_2.a; otherwise the value from K() is reused. The U and p calls
 * bracket that read and write.
 */
package app.ui;

import android.content.Context;

import com.rutarentable.app.RutaRentableApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsButtonContent implements Function2 {
    public final int variant;
    public final RutaRentableApplication application;
    public final Context context;
    public final R.c0_2 state;

    public SettingsButtonContent(RutaRentableApplication application, Context context, R.c0_2 mutableState, int i) {
        this.variant = i;
        this.application = application;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                R.p composer = (R.p) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-758632946);
                    RutaRentableApplication rutaRentableApplication = this.application;
                    // Both h calls run because | is used instead of ||. A short-circuit || would
                    // skip the second call whenever the first returned true.
                    boolean changedInstance2 = composer.h(rutaRentableApplication) | composer.h(this.context);
                    R.c0_2 mutableState = this.state;
                    Object value = composer.K();
                    // The state holder is not part of this check, so a different mutableState
                    // alone does not cause a new action to be built.
                    if (changedInstance2 || value == R.l_2.a) {
                        // Selector 0 makes OpenSettingsAction clear the state, log the location
                        // event and open location source settings.
                        value = new OpenSettingsAction(rutaRentableApplication, this.context, mutableState, 0);
                        composer.e0(value);
                    }
                    Function0 onClick = (Function0) value;
                    composer.p(false);
                    // Only the click action and the label differ from the default branch.
                    O.F0_2.b(onClick, null, false, null, null, null, null, null, StyleTokens.openLocationSettingsLabel, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            default:
                R.p composer2 = (R.p) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    composer2.U(-758574235);
                    RutaRentableApplication rutaRentableApplication2 = this.application;
                    boolean changedInstance3 = composer2.h(rutaRentableApplication2) | composer2.h(this.context);
                    R.c0_2 mutableState2 = this.state;
                    Object value2 = composer2.K();
                    if (changedInstance3 || value2 == R.l_2.a) {
                        // Selector 1 routes to the accessibility branch of OpenSettingsAction.
                        value2 = new OpenSettingsAction(rutaRentableApplication2, this.context, mutableState2, 1);
                        composer2.e0(value2);
                    }
                    Function0 onClick2 = (Function0) value2;
                    composer2.p(false);
                    O.F0_2.b(onClick2, null, false, null, null, null, null, null, StyleTokens.openAccessibilitySettingsLabel, composer2, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
