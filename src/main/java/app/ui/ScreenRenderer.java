/*
 * Renders a section title from stored text by calling CommonComponents.SectionTitle when invoked.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderer implements Function2 {
    public final String text;
    public final int changed;

    public ScreenRenderer(String text, int changed) {
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object_2) {
        R.p composer = (R.p) object;
        ((Number) object_2).intValue();
        // changed | 1 sets the lowest bit, so a stored 6 is passed on as 7 and a stored 7 stays 7.
        CommonComponents.SectionTitle(this.text, composer, R.d_2.E(this.changed | 1));
        return Unit.INSTANCE;
    }
}
