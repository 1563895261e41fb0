/*
 * Defers one RuleTextFields.showMessageLine call until a composer is supplied, passing the stored
 * message and long value. The stored flags are combined with 1 before going through R.d_2.E. For
 * example, flags 0 or 1 give 1, and 6 gives 7.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
    public final String text;
    public final long id;
    public final int flags;

    public TextContent(String message, long j, int i) {
        this.text = message;
        this.id = j;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only type-checked, so the key depends solely on the
        // constructor's int.
        int key = R.d_2.E(this.flags | 1);
        String message = this.text;
        long j = this.id;
        RuleTextFields.showMessageLine(message, j, composer, key);
        return Unit.INSTANCE;
    }
}
