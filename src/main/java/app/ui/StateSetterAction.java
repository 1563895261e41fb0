/*
 * Zero-argument action that writes a fixed value into one state holder, chosen by action.
 * Selectors 0 and 1 pick MapEditMode.DRAW or MOVE, and 6 through 13 each write
 * AppSection.CALCULATOR. Selectors 3, 14, 17 and 22 go through the RuleTextFields helpers setFlag,
 * setPanelFlag, setDialogFlag and setSheetFlag with false. The remaining selectors write false,
 * null or true directly. Since one class serves every selector, the holder passed in must accept
 * the type of value its selector writes.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class StateSetterAction implements Function0 {
    /**
     * Any value outside 0 to 28, negatives included, lands in the default branch and writes true.
     */
    public final int action;
    public final R.c0_2 state;

    public StateSetterAction(R.c0_2 state, int i) {
        action = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        R.c0_2 state = this.state;
        switch (action) {
            case 0:
                // The two MapEditMode cases differ only in the mode written.
                state.setValue(MapEditMode.DRAW);
                return Unit.INSTANCE;

            case 1:
                state.setValue(MapEditMode.MOVE);
                return Unit.INSTANCE;

            case 2:
                // Cases 2, 5, 16, 18, 20, 24, 25 and 28 all write Boolean.FALSE directly.
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 3:
                // Here false is passed to RuleTextFields.setFlag rather than written with
                // setValue, the same call ResetFlagAction uses for its default mode.
                RuleTextFields.setFlag(state, false);
                return Unit.INSTANCE;

            case 4:
                // Cases 4, 15, 19, 21 and 23 write null, so the holder for these selectors must
                // accept null.
                state.setValue(null);
                return Unit.INSTANCE;

            case 5:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 6:
                // Selectors 6 through 13 are interchangeable: each stores AppSection.CALCULATOR.
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 7:
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 8:
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 9:
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 10:
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 11:
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 12:
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 13:
                state.setValue(AppSection.CALCULATOR);
                return Unit.INSTANCE;

            case 14:
                // Case 14 uses setPanelFlag, 17 uses setDialogFlag and 22 uses setSheetFlag, each
                // with false.
                RuleTextFields.setPanelFlag(state, false);
                return Unit.INSTANCE;

            case 15:
                state.setValue(null);
                return Unit.INSTANCE;

            case 16:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 17:
                RuleTextFields.setDialogFlag(state, false);
                return Unit.INSTANCE;

            case 18:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 19:
                state.setValue(null);
                return Unit.INSTANCE;

            case 20:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 21:
                state.setValue(null);
                return Unit.INSTANCE;

            case 22:
                RuleTextFields.setSheetFlag(state, false);
                return Unit.INSTANCE;

            case 23:
                state.setValue(null);
                return Unit.INSTANCE;

            case 24:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 25:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            case 26:
                Regex pattern = RuleTextFields.pattern;
                // Cases 26, 27 and the default are the only selectors that write Boolean.TRUE.
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;

            case 27:
                Regex pattern2 = RuleTextFields.pattern;
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;

            case 28:
                Regex pattern3 = RuleTextFields.pattern;
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;

            default:
                Regex pattern4 = RuleTextFields.pattern;
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
