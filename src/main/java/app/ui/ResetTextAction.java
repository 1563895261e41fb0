/*
 * Click action that writes into a string state: null when clearText is set, otherwise the source's
 * id.
 */
package app.ui;

import app.delivery.ServiceJourney;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class ResetTextAction implements Function0 {
    public final boolean clearText;
    public final ServiceJourney source;
    public final R.c0_2 state;

    public ResetTextAction(boolean z, ServiceJourney exchangeRate, R.c0_2 mutableState) {
        this.clearText = z;
        this.source = exchangeRate;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        String str;
        if (clearText) {
            str = null;
        } else {
            // source is read only in this branch, so it may be null when clearText is true.
            str = source.id;
        }
        Regex pattern = RuleTextFields.pattern;
        state.setValue(str);
        return Unit.INSTANCE;
    }
}
