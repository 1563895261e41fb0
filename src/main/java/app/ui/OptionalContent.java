/*
 * Content lambda that forwards its title, subtitle, image holder, click action, modifier and two
 * color longs to RuleTextFields.optionalContent.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OptionalContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final q0.f_2 modifier;
    public final Function0 onClick;
    public final d0.o_2 textStyle;
    public final long containerColor;
    public final long contentColor;
    public final int flags;

    public OptionalContent(String str, String str2, q0.f_2 imageVectorHolder, Function0 function0, d0.o_2 modifier2, long j, long j2, int i) {
        this.title = str;
        this.subtitle = str2;
        this.modifier = imageVectorHolder;
        this.onClick = function0;
        this.textStyle = modifier2;
        this.containerColor = j;
        this.contentColor = j2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the stored flags before they go through R.d_2.E, so flags 0
        // becomes 1.
        int updateChangedFlags = R.d_2.E(this.flags | 1);
        RuleTextFields.optionalContent(this.title, this.subtitle, this.modifier, this.onClick, this.textStyle, this.containerColor, this.contentColor, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
