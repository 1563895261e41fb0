/*
 * Two-variant content lambda that renders a button through O.F0_2.b with a remembered click
 * action. Variant 0 passes colors from O.s_2.a together with StyleTokens.primaryButtonContent.
 * Every other variant passes null colors and StyleTokens.plainButtonContent. In both cases the
 * click action is a StateSetter2 built from state and onClick and tagged with the variant index.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final int variant;
    public final R.c0_2 state;
    public final Function0 onClick;

    public ButtonContent(int i, R.c0_2 mutableState, Function0 function0) {
        this.variant = i;
        this.state = mutableState;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.d0_2 emptyMarker = R.l_2.a;
        Function0 function0 = this.onClick;
        R.c0_2 mutableState = this.state;
        switch (variant) {
            case 0:
                R.p composer = (R.p) obj;
                // When the low two bits of the changed flags equal 2 and composer.B() is true,
                // only P() runs and no button is emitted.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                    break;
                } else {
                    composer.U(693803821);
                    // Uses | rather than || so f is called on both state and onClick on every
                    // pass.
                    boolean changed = composer.f(mutableState) | composer.f(function0);
                    Object rememberedValue = composer.K();
                    // A new StateSetter2 is built only when a dependency changed or K() returned
                    // the R.l_2.a marker; otherwise the earlier instance is reused.
                    if (changed || rememberedValue == emptyMarker) {
                        rememberedValue = new StateSetter2(0, mutableState, function0);
                        composer.e0(rememberedValue);
                    }
                    // The U call before and the p(false) call after bracket the remembered lookup
                    // in both variants.
                    composer.p(false);
                    A.Q_2 buttonDefaults = O.s_2.a;
                    R.X0_2 localColorKey = O.O_2.a;
                    // The two color values are taken from the O.M read by composer.k with
                    // localColorKey, and the zero longs fill the remaining color slots.
                    O.F0_2.b((Function0) rememberedValue, null, false, null, O.s_2.a(((O.M) composer.k(localColorKey)).w_3, ((O.M) composer.k(localColorKey)).x, 0L, 0L, composer, 12), null, null, null, StyleTokens.primaryButtonContent, composer, 805306368, 494);
                    break;
                }
            default:
                R.p composer2 = (R.p) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                    break;
                } else {
                    // Same remember sequence as variant 0, under a different U key and with the
                    // StateSetter2 tagged 1.
                    composer2.U(-167452196);
                    boolean changed2 = composer2.f(mutableState) | composer2.f(function0);
                    Object rememberedValue2 = composer2.K();
                    if (changed2 || rememberedValue2 == emptyMarker) {
                        rememberedValue2 = new StateSetter2(1, mutableState, function0);
                        composer2.e0(rememberedValue2);
                    }
                    composer2.p(false);
                    // Passes no color argument, and its last integer differs from variant 0's.
                    O.F0_2.b((Function0) rememberedValue2, null, false, null, null, null, null, null, StyleTokens.plainButtonContent, composer2, 805306368, 510);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
