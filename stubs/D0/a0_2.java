// Merged Compose lambda class under its shrunk name; only kind 2 is used here: { selection -> state.value = selection }.
package D0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class a0_2 implements Function1 {
    private final R.c0_2 state;
    private final int kind;

    public a0_2(R.c0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object selection) {
        state.setValue(selection);
        return Unit.INSTANCE;
    }
}
