/*
 * Zero-argument action that resets one state holder. Mode 0 writes null, mode 1 writes false, and
 * any other mode passes false to RuleTextFields.setFlag.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class ResetFlagAction implements Function0 {
    public final int mode;
    public final R.c0_2 state;

    public ResetFlagAction(R.c0_2 state, int i) {
        mode = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        R.c0_2 state = this.state;
        switch (mode) {
            case 0:
                Regex pattern = RuleTextFields.pattern;
                state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                Regex pattern2 = RuleTextFields.pattern;
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Unlike mode 1, this mode writes false through setFlag rather than calling
                // setValue directly.
                RuleTextFields.setFlag(state, false);
                return Unit.INSTANCE;
        }
    }
}
