package app.ui;

import app.delivery.AnchorDelivery;
import app.delivery.DeliveryLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

/**
 * Mode picks one of four behaviours; modes 0 and 1 do the same thing.
 */
public final class StateSetter2 implements Function0 {
    public final int mode;
    public final Function0 action;
    public final R.c0_2 state;

    public StateSetter2(int i, R.c0_2 mutableState, Function0 function0) {
        this.mode = i;
        this.action = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        R.c0_2 mutableState = this.state;
        Function0 function0 = this.action;
        switch (this.mode) {
            case 0:
                Regex regex = RuleTextFields.pattern;
                // The flag is set to false before the action runs, so the action already sees it
                // cleared.
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                break;
            case 1:
                Regex regex2 = RuleTextFields.pattern;
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                break;
            case 2:
                // A null location leaves the state untouched.
                DeliveryLocation deliveryLocation = (DeliveryLocation) function0.invoke();
                if (deliveryLocation != null) {
                    Regex regex3 = RuleTextFields.pattern;
                    // In mask 4094 only bit 0 is clear, so only the first argument is used and the
                    // other fields keep their current values.
                    mutableState.setValue(AnchorDelivery.copy((AnchorDelivery) mutableState.getValue(), deliveryLocation, null, null, null, null, null, null, null, null, 4094));
                    break;
                }
                break;
            default:
                DeliveryLocation deliveryLocation2 = (DeliveryLocation) function0.invoke();
                if (deliveryLocation2 != null) {
                    Regex regex4 = RuleTextFields.pattern;
                    // Mask 4093 leaves only bit 1 clear, so only the second field is replaced.
                    mutableState.setValue(AnchorDelivery.copy((AnchorDelivery) mutableState.getValue(), null, deliveryLocation2, null, null, null, null, null, null, null, 4093));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
