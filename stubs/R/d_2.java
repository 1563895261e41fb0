// Shrunk compiler-facing runtime helpers: E = updateChangedFlags, B = Updater.set, v = mutableStateOf.
package R;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function2;

public final class d_2 {
    private d_2() {}

    public static int E(int flags) { return RecomposeScopeImplKt.updateChangedFlags(flags); }

    public static void B(p composer, Object value, Function2 block) { Bridge.set(composer.c, value, block); }

    @SuppressWarnings("unchecked")
    public static c0_2 v(Object value, Object policy) {
        return new c0_2(SnapshotStateKt.mutableStateOf(value, (SnapshotMutationPolicy) policy));
    }
}
