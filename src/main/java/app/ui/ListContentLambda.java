/*
 * Lays out a list screen and passes three slots to O.q_2.b. The top slot is the fixed
 * StyleTokens.listTitleBar. The bottom slot is built from ScreenContent2 variant 5 around
 * onSelect. The body comes from TopBarActionsKt.TopBarActions, built from the remaining seven
 * fields. The fields are set once in the constructor and read again on each invoke.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2 {
    public final Function0 onSelect;
    public final boolean enabled;
    public final List items;
    public final List options;
    public final int minValue;
    public final int maxValue;
    public final boolean visible;
    public final R.c0_2 state;

    public ListContentLambda(Function0 onSelect, boolean enabled, List items, List options, int minValue, int maxValue, boolean visible, R.c0_2 state) {
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.items = items;
        this.options = options;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.visible = visible;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            // The top slot is a shared constant, so it is used as is rather than wrapped through
            // Z.f_2.c like the other two slots.
            Z.a_2 topBar = StyleTokens.listTitleBar;
            Function0 onSelect = this.onSelect;
            Z.a_2 bottomBar = Z.f_2.c(1623030586, new ScreenContent2(5, onSelect), composer);
            R.c0_2 state = this.state;
            boolean enabled = this.enabled;
            List items = this.items;
            List options = this.options;
            int minValue = this.minValue;
            int maxValue = this.maxValue;
            boolean visible = this.visible;
            // minValue and maxValue are forwarded as given; no ordering between them is checked
            // here.
            O.q_2.b(topBar, null, bottomBar, Z.f_2.c(-910147279, TopBarActionsKt.TopBarActions(enabled, items, options, minValue, maxValue, visible, state), composer), 0.0f, null, null, composer, 3462, 242);
        }
        return Unit.INSTANCE;
    }
}
