// Restart block of ContentBarKt.ContentBar (a merged Compose lambda class under its shrunk name).
package A0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Y_2 implements Function2 {
    private final K.r_2 selection;
    private final Function1 onSelectionChange;
    private final Z.a_2 content;
    private final int changed;

    public Y_2(K.r_2 selection, Function1 onSelectionChange, Z.a_2 content, int changed) {
        this.selection = selection;
        this.onSelectionChange = onSelectionChange;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        app.compose.core.ContentBarKt.ContentBar(selection, onSelectionChange, content, (R.p) composer, R.d_2.E(changed | 1));
        return Unit.INSTANCE;
    }
}
