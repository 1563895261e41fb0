/*
 * Builds one screen section when called with an R.p value and an int. Unless the skip test passes,
 * it creates three child lambdas, each through Z.f_2.c with its own key, and hands them to
 * O.q_2.b. The stored lists, callbacks and the two R.c0_2 values are split among these lambdas. It
 * returns Unit on either path.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentComposer implements Function2 {
    public final List items;
    public final List labels;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final List actions;
    public final R.c0_2 stateA;
    public final R.c0_2 stateB;

    public ContentComposer(List list, List list2, Function0 function0, Function0 function02, List list3, R.c0_2 mutableState, R.c0_2 mutableState2) {
        this.items = list;
        this.labels = list2;
        this.onClick = function0;
        this.onDismiss = function02;
        this.actions = list3;
        this.stateA = mutableState;
        this.stateB = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        // Skip test, e.g. a flag of 6 gives 6 & 3 = 2, so composer.P() runs when composer.B() is
        // also true. A flag of 5 gives 5 & 3 = 1 and always builds the content.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            List list = this.items;
            List list2 = this.labels;
            // items and labels go to the first lambda and onClick alone to the second. onDismiss
            // goes to the third together with both lists, actions and both states.
            O.q_2.b(Z.f_2.c(-1319694969, new ReportContentRenderer(3, list, list2), composer), null, Z.f_2.c(-1983687287, new ScreenContent2(13, this.onClick), composer), Z.f_2.c(2146260274, new AppBarActions(this.onDismiss, this.items, list2, this.actions, this.stateA, this.stateB), composer), 0.0F, null, null, composer, 3462, 242);
        }
        return Unit.INSTANCE;
    }
}
