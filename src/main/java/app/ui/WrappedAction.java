package app.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.delivery.ActiveDelivery;
import app.delivery.DeliveryLocation;
import app.fields.DeliveryFields;

// Recomposition callback: calls the captured composable again with the captured arguments.
public final class WrappedAction implements Function2 {
    public final int caseIndex;

    public final Object state;

    public final Function0 onStart;

    public final Function2 onUpdate;

    public final Object holder;

    public final Function onDone;

    /**
     * This constructor always sets caseIndex to 2, so invoke takes the default branch and renders
     * activeDeliveryCard. The flags argument is ignored.
     */
    public WrappedAction(ActiveDelivery state, Function0 onStart, Function2 onUpdate, Function0 holder, Function0 onDone, int flags) {
        this.caseIndex = 2;
        this.state = state;
        this.onStart = onStart;
        this.onUpdate = onUpdate;
        this.holder = holder;
        this.onDone = onDone;
    }

    /**
     * caseIndex comes from the caller. Both 0 and 1 render deliveryField the same way. Passing 2
     * here would send a String into the ActiveDelivery cast and throw ClassCastException.
     */
    public WrappedAction(String state, DeliveryLocation holder, Function0 onStart, Function2 onUpdate, Function1 onDone, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.holder = holder;
        this.onStart = onStart;
        this.onUpdate = onUpdate;
        this.onDone = onDone;
    }

    /**
     * The field casts in each branch assume the matching constructor built this object. arg1 is
     * never read.
     */
    public Object invoke(Object extension, Object arg1) {
        switch (this.caseIndex) {
              case 0: {
                R.p c = (R.p) extension;
                int $changed = R.d_2.E(385);
                    DeliveryFields.deliveryField((String) this.state, (DeliveryLocation) this.holder, this.onStart, this.onUpdate, (Function1) this.onDone, c, $changed);
                    return Unit.INSTANCE;
              }
                case 1: {
                    R.p c = (R.p) extension;
                    int $changed = R.d_2.E(385);
                    DeliveryFields.deliveryField((String) this.state, (DeliveryLocation) this.holder, this.onStart, this.onUpdate, (Function1) this.onDone, c, $changed);
                    return Unit.INSTANCE;
                }
                default: {
                    R.p c = (R.p) extension;
                    int $changed = R.d_2.E(9);
                    RuleTextFields.activeDeliveryCard((ActiveDelivery) this.state, this.onStart, this.onUpdate, (Function0) this.holder, (Function0) this.onDone, c, $changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
