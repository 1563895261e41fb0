// Merged Compose lambda class under its shrunk name; only kind 15 is used here: the selection-change callback the
// selection container hands its manager, which passes the real manager's new selection on to the caller's
// callback as K.r_2 (what the kept manager is used for is not known from the callers).
package A;

import androidx.compose.foundation.text.selection.Selection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class i0_2 implements Function1 {
    private final int kind;
    private final Object manager;
    private final Function1 onSelectionChange;

    public i0_2(int kind, Object manager, Function1 onSelectionChange) {
        this.kind = kind;
        this.manager = manager;
        this.onSelectionChange = onSelectionChange;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object selection) {
        onSelectionChange.invoke(selection == null ? null : new K.r_2((Selection) selection));
        return Unit.INSTANCE;
    }
}
