/*
 * Content lambda that forwards label, hint, modifier, value, change callback and validator to
 * RuleTextFields.validatedField.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ValidatedFieldContent implements Function2 {
    public final String label;
    public final String hint;
    public final d0.o_2 textStyle;
    public final String value;
    public final Function2 onValueChange;
    public final Function1 validator;
    public final int flags;
    public final int maxLines;

    public ValidatedFieldContent(String str, String str2, d0.o_2 modifier2, String str3, Function2 function2, Function1 function1, int i, int i2) {
        this.label = str;
        this.hint = str2;
        this.textStyle = modifier2;
        this.value = str3;
        this.onValueChange = function2;
        this.validator = function1;
        this.flags = i;
        this.maxLines = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the stored flags first; for example, flags 2 becomes 3.
        int updateChangedFlags = R.d_2.E(this.flags | 1);
        // maxLines comes after the composer and flags arguments, so it is the last argument.
        RuleTextFields.validatedField(this.label, this.hint, this.textStyle, this.value, this.onValueChange, this.validator, composer, updateChangedFlags, this.maxLines);
        return Unit.INSTANCE;
    }
}
