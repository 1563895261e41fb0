/*
 * Captures the arguments of a dialog call or a text-field call and replays them through invoke.
 * Mode 0 calls CommonComponents.InputDialog and mode 1 calls AppActions.TextInputField. The fields
 * extra and callback change type with the mode, so invoke must cast them to match the constructor
 * that set them.
 */
package app.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogAction implements Function2 {
    public final int mode;
    public final String title;
    public final String text;
    public final Object extra;
    public final String actionLabel;
    public final Function callback;
    public final Function1 onChange;

    /**
     * In mode 1, extra keeps the d0.l_2 value and callback keeps the Function2; changed is not
     * stored.
     */
    public DialogAction(String title, String text, d0.l_2 modifier, String actionLabel, Function2 function2, Function1 function1, int changed) {
        this.mode = 1;
        this.title = title;
        this.text = text;
        this.extra = modifier;
        this.actionLabel = actionLabel;
        this.callback = function2;
        this.onChange = function1;
    }

    /**
     * In mode 0, onChange keeps the first Function1, extra the second Function1 and callback the
     * Function0.
     */
    public DialogAction(String title, String text, String actionLabel, Function1 function1, Function1 function2, Function0 function0, int changed) {
        this.mode = 0;
        this.title = title;
        this.text = text;
        this.actionLabel = actionLabel;
        this.onChange = function1;
        this.extra = function2;
        this.callback = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                R.p composer = (R.p) obj;
                ((Number) obj2).intValue();
                // The intValue call above only checks that the second argument is a Number; its
                // value is never used.
                CommonComponents.InputDialog(this.title, this.text, this.actionLabel, this.onChange, (Function1) this.extra, (Function0) this.callback, composer, R.d_2.E(1));
                return Unit.INSTANCE;
            default:
                R.p composer2 = (R.p) obj;
                ((Number) obj2).intValue();
                AppActions.TextInputField(this.title, this.text, (d0.l_2) this.extra, this.actionLabel, (Function2) this.callback, this.onChange, composer2, R.d_2.E(27655));
                return Unit.INSTANCE;
        }
    }
}
