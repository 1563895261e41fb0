/*
 * Adapts a StateSource into a readable, collectable flow. run and getValue are delegated to the
 * source, which must be an H5.h0_2 at runtime or a ClassCastException follows. a() returns this
 * wrapper unchanged when the requested buffering already matches it. Otherwise it wraps the
 * wrapper in an I5.j that carries the context, buffer and overflow settings.
 */
package app.flow.sharing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;

public final class StateFlowWrapper implements StateValueSource, FlowStart, I5.x_2 {
    public final StateSource source;

    public StateFlowWrapper(StateSource source) {
        this.source = source;
    }

    @Override
    public final FlowStart a(CoroutineContext context, int buffer, BufferOverflow onOverflow) {
        // For example, buffer 1 with DROP_OLDEST or buffer -3 with SUSPEND keeps this wrapper,
        // while buffer 1 with SUSPEND builds a new I5.j.
        return (buffer >= 0 && buffer < 2 || buffer == -2) && onOverflow == BufferOverflow.DROP_OLDEST
                || (buffer == 0 || buffer == -3) && onOverflow == BufferOverflow.SUSPEND
                ? this : new I5.j(this, context, buffer, onOverflow);
    }

    @Override
    public final Object run(FlowEmitter emitter, Continuation continuation) {
        ((H5.h0_2)this.source).run(emitter, continuation);
        // The delegate's result is ignored, so every caller of run sees the call as suspended.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final Object getValue() {
        return ((H5.h0_2)this.source).getValue();
    }
}
