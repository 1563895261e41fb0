/*
 * Click action that stores value into state. Both kinds do the same thing, and kind only selects
 * which of the two identical branches runs.
 */
package app.ui;

import app.delivery.GeoZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class SetValueAction implements Function0 {
    public final int kind;
    public final GeoZone value;
    public final R.c0_2 state;

    public SetValueAction(GeoZone deliveryZone, R.c0_2 mutableState, int i) {
        this.kind = i;
        this.value = deliveryZone;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // value is stored as it is, so a null zone sets the state to null.
        GeoZone zone = this.value;
        R.c0_2 state = this.state;
        switch (kind) {
            case 0:
                Regex pattern = RuleTextFields.pattern;
                state.setValue(zone);
                break;
            default:
                Regex pattern2 = RuleTextFields.pattern;
                state.setValue(zone);
                break;
        }
        return Unit.INSTANCE;
    }
}
