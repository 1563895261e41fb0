// Shrunk outline of RowScopeInstance: a() = Modifier.weight(1f) (fill = true).
package A;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class b0_2 {
    private b0_2() {}

    public static d0.o_2 a() {
        return d0.ModifiersKt.wrap(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true));
    }
}
