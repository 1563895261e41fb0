/*
 * Shows a label and a value by calling CommonComponents.LabeledValue when invoked.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldRenderer implements Function2 {
    public final String label;
    public final String value;
    public final int changed;

    /**
     * Here the int sits between the two strings. invoke passes changed | 1 through R.d_2.E, so for
     * example 4 becomes 5.
     */
    public TextFieldRenderer(String label, int changed, String value) {
        this.label = label;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object_2) {
        R.p composer = (R.p) object;
        ((Number) object_2).intValue();
        CommonComponents.LabeledValue(this.label, this.value, composer, R.d_2.E(this.changed | 1));
        return Unit.INSTANCE;
    }
}
