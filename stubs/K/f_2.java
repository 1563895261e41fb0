// Restart block of the text-field selection handle (SwitchSurfaceKt.SwitchSurface): recomposes it with the
// caller's flags (a merged Compose lambda class under its shrunk name).
package K;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class f_2 implements Function2 {
    private final boolean isStartHandle;
    private final W0.h_2 direction;
    private final p0_2 manager;
    private final int changed;

    public f_2(boolean isStartHandle, W0.h_2 direction, p0_2 manager, int changed) {
        this.isStartHandle = isStartHandle;
        this.direction = direction;
        this.manager = manager;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        app.compose.core.SwitchSurfaceKt.SwitchSurface(isStartHandle, direction, manager, (R.p) composer, R.d_2.E(changed | 1));
        return Unit.INSTANCE;
    }
}
