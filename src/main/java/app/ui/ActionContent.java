/*
 * Content lambda with two kinds chosen by constructor. Kind 0 holds a modifier in extra and
 * renders RuleTextFields.actionContent. Kind 1 holds a String in extra and renders
 * RuleTextFields.textActionButton. The trailing int constructor argument is not stored.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final int kind;
    public final String label;
    public final Object extra;
    public final boolean enabled;
    public final Function0 onClick;

    public ActionContent(String str, String str2, boolean z, Function0 function0, int i) {
        this.kind = 1;
        this.label = str;
        this.extra = str2;
        this.enabled = z;
        this.onClick = function0;
    }

    public ActionContent(String str, boolean z, Function0 function0, d0.o_2 modifier2, int i) {
        this.kind = 0;
        this.label = str;
        this.enabled = z;
        this.onClick = function0;
        this.extra = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The kind fixes the runtime type of extra; kind 0 casts it to d0.o_2 and kind 1 casts it
        // to String, so a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                R.p composer = (R.p) obj;
                ((Integer) obj2).getClass();
                // Each branch passes its own fixed constant through R.d_2.E, not the incoming
                // flags.
                int updateChangedFlags = R.d_2.E(1);
                Function0 function0 = onClick;
                RuleTextFields.actionContent(updateChangedFlags, composer, (d0.o_2) extra, label, function0, enabled);
                break;
            default:
                R.p composer2 = (R.p) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = R.d_2.E(55);
                RuleTextFields.textActionButton(label, (String) extra, enabled, onClick, composer2, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
