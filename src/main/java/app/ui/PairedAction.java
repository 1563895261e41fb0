package app.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.delivery.LicenseState;

public final class PairedAction implements Function2 {
    public final int caseIndex;

    public final Object first;

    public final Object second;

    public final Function callback;

    /**
     * caseIndex 0 expects a LicenseState and two Function0 values. Any other index expects two
     * Strings and a Function2. Mismatched types fail at the cast in invoke. flags is never stored.
     */
    public PairedAction(Object first, Object second, Function callback, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    public Object invoke(Object extension, Object arg1) {
        int $changed;
        switch (this.caseIndex) {
              case 0: {
                R.p c = (R.p) extension;
                $changed = R.d_2.E(9);
                    RuleTextFields.licenseSection((LicenseState) this.first, (Function0) this.second, (Function0) this.callback, c, $changed);
                    return Unit.INSTANCE;
              }
                default: {
                    R.p c = (R.p) extension;
                    $changed = R.d_2.E(439);
                    RuleTextFields.routeSection((String) this.first, (String) this.second, (Function2) this.callback, c, $changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
