/*
 * Reads the current value of one state holder and forwards it to a callback, chosen by kind. Kind
 * 0 passes it as a List. Kind 1 reads a LicenseState and passes AppSection.HISTORY only when
 * diagnosticDataCollectionAllowed is true. Kinds 2, 3 and any other value pass it as an
 * AnchorDelivery. The value is read at invoke time, so whatever the holder contains when the
 * action fires is what gets forwarded.
 */
package app.ui;

import java.util.List;

import app.delivery.AnchorDelivery;
import app.delivery.LicenseState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class ValueForwarderAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final R.c0_2 state;

    public ValueForwarderAction(Function1 function1, R.c0_2 mutableState, int i) {
        this.kind = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Function1 function1 = this.callback;
        // The R.c0_2 field is read through the R.W0_2 type here; the assignment compiles only
        // because the former is assignable to the latter.
        R.W0_2 stateReader = this.state;
        switch (kind) {
            case 0:
                function1.invoke((List) stateReader.getValue());
                return Unit.INSTANCE;
            case 1:
                LicenseState it2 = (LicenseState) stateReader.getValue();
                // When the flag is false, the callback is not invoked at all for this kind.
                if (it2.diagnosticDataCollectionAllowed) {
                    function1.invoke(AppSection.HISTORY);
                }
                return Unit.INSTANCE;
            case 2:
                Regex pattern2 = RuleTextFields.pattern;
                // Kinds 2, 3 and the default behave alike: the cast requires the held value to be
                // an AnchorDelivery or null.
                function1.invoke((AnchorDelivery) stateReader.getValue());
                return Unit.INSTANCE;
            case 3:
                Regex pattern3 = RuleTextFields.pattern;
                function1.invoke((AnchorDelivery) stateReader.getValue());
                return Unit.INSTANCE;
            default:
                Regex pattern4 = RuleTextFields.pattern;
                function1.invoke((AnchorDelivery) stateReader.getValue());
                return Unit.INSTANCE;
        }
    }
}
