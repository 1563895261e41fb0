/*
 * Runs one of four actions on a single R.c0_2 value, chosen by mode, and always returns Unit.
 * Modes 0 and 1 set the state to false and then run the stored action. Mode 2 and any other value
 * treat the action as a supplier of a DeliveryLocation. When the result is non-null, the origin
 * (mode 2) or destination (other modes) of the AnchorDelivery in the state is swapped for a copy.
 */
package app.ui;

import app.delivery.AnchorDelivery;
import app.delivery.DeliveryLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class StateSetter2 implements Function0 {
    public final int mode;
    public final Function0 action;
    /**
     * Holds a Boolean in modes 0 and 1. From mode 2 on, getValue is cast to AnchorDelivery, so any
     * other content throws ClassCastException.
     */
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
                // The state is cleared before the action runs, so an action that reads the state
                // already sees false.
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                break;
            case 1:
                Regex regex2 = RuleTextFields.pattern;
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                break;
            case 2:
                // A null location leaves the state unchanged.
                DeliveryLocation deliveryLocation = (DeliveryLocation) function0.invoke();
                if (deliveryLocation != null) {
                    Regex regex3 = RuleTextFields.pattern;
                    // Only the origin is replaced; the other fields keep their current values.
                    AnchorDelivery current = (AnchorDelivery) mutableState.getValue();
                    // copy takes all twelve values by position. A picked location L gives copy(L,
                    // current.destination, ...), and setValue stores the result of copy.
                    mutableState.setValue(current.copy(deliveryLocation, current.destination, current.getPayment(), current.getPaymentStatus(), current.getPaymentPayer(), current.getPaymentCollectionPoint(), current.getPaymentConfirmedAtMillis(), current.getPromisedTime(), current.notes, current.getStatus(), current.getOriginVisitedAtMillis(), current.getDestinationVisitedAtMillis()));
                    break;
                }
                break;
            default:
                DeliveryLocation deliveryLocation2 = (DeliveryLocation) function0.invoke();
                if (deliveryLocation2 != null) {
                    Regex regex4 = RuleTextFields.pattern;
                    // Only the destination is replaced.
                    AnchorDelivery current = (AnchorDelivery) mutableState.getValue();
                    // The new location goes into the second slot, and current.origin is passed
                    // through in the first.
                    mutableState.setValue(current.copy(current.origin, deliveryLocation2, current.getPayment(), current.getPaymentStatus(), current.getPaymentPayer(), current.getPaymentCollectionPoint(), current.getPaymentConfirmedAtMillis(), current.getPromisedTime(), current.notes, current.getStatus(), current.getOriginVisitedAtMillis(), current.getDestinationVisitedAtMillis()));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
