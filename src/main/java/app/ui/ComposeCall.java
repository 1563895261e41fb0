package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.delivery.LicenseState;

/**
 * caseIndex selects the composable. first, second and third must have the types that branch casts
 * to. Any index of 4 or more goes to statusRow.
 */
public final class ComposeCall implements Function2 {
    public final int caseIndex;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int flags;

    public ComposeCall(Object first, Object second,Object third,int flags,int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    public Object invoke(Object extension, Object arg1) {
        int $changed;
        switch (this.caseIndex) {
              case 0: {
                R.p c = (R.p) extension;
                // Every branch sets bit 0 of flags before passing it through R.d_2.E. For example,
                // flags 6 becomes 7 and flags 7 stays 7.
                $changed = R.d_2.E(this.flags | 0b1);
                RuleTextFields.licenseStatusCard((LicenseState) this.first, (Function0) this.second, (Function0) this.third, c, $changed);
                return Unit.INSTANCE;
              }
                case 1: {
                R.p c = (R.p) extension;
                $changed = R.d_2.E(this.flags | 0b1);
                RuleTextFields.titledContent((String) this.first, (String) this.second, (Z.a_2) this.third, c, $changed);
                return Unit.INSTANCE;
                }
                case 2: {
                R.p c = (R.p) extension;
                $changed = R.d_2.E(this.flags | 0b1);
                RuleTextFields.labeledField((String) this.first, (String) this.second, (d0.o_2) this.third, c, $changed);
                return Unit.INSTANCE;
                }
                case 3: {
                R.p c = (R.p) extension;
                $changed = R.d_2.E(this.flags | 0b1);
                RuleTextFields.settingRow((String) this.first, (String) this.second, (Function2) this.third, c, $changed);
                return Unit.INSTANCE;
                }
                default: {
                R.p c = (R.p) extension;
                $changed = R.d_2.E(this.flags | 0b1);
                // second must be a Boolean here, unlike the other branches, which take two Strings
                // or a LicenseState.
                RuleTextFields.statusRow((String) this.first, (Boolean) this.second, (String) this.third, c, $changed);
                return Unit.INSTANCE;
                }
        }
    }
}
