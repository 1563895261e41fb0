/*
 * Content lambda that forwards to one of two composables depending on kind. Kind 0 treats first as
 * a modifier and second as a Function0 and calls ZoneComposables.textAction. Every other kind
 * treats both as Strings and calls RuleTextFields.delegatingContent.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegatingContent implements Function2 {
    public final int kind;
    public final String text;
    public final boolean enabled;
    public final Object first;
    public final Object second;
    public final int flags;

    public DelegatingContent(String str, boolean z, Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.enabled = z;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        ((Integer) obj2).getClass();
        // Sets bit 0 on the stored flags before passing them through R.d_2.E; for example, flags 6
        // becomes 7.
        int updateChangedFlags = R.d_2.E(this.flags | 1);
        String str = this.text;
        switch (this.kind) {
            case 0:
                ZoneComposables.textAction(updateChangedFlags, composer, (d0.o_2) this.first, str, (Function0) this.second, this.enabled);
                break;
            default:
                // A kind that does not match the stored objects' types fails here, or at the
                // Function0 cast in kind 0, with ClassCastException.
                String text = (String) this.first;
                String hint = (String) this.second;
                RuleTextFields.delegatingContent(str, this.enabled, text, hint, composer, updateChangedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
