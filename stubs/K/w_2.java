// Restart block of ContentBarKt.StatefulContentBar (a merged Compose lambda class under its shrunk name).
package K;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class w_2 implements Function2 {
    private final d0.l_2 modifier;
    private final Z.a_2 content;
    private final int changed;

    public w_2(d0.l_2 modifier, Z.a_2 content, int changed) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        app.compose.core.ContentBarKt.StatefulContentBar(modifier, content, (R.p) composer, R.d_2.E(changed | 1));
        return Unit.INSTANCE;
    }
}
