/*
 * Starts sharing right away by emitting exactly one START command to the given emitter.
 */
package app.flow.sharing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EagerStart implements FlowStart {
    @Override
    public Object run(FlowEmitter emitter, Continuation continuation) {
        SharingCommand c = SharingCommand.START;
        Object obj = emitter.emit(c, continuation);
        // A suspended emit must pass its marker up so that the caller suspends too. Otherwise the
        // call reports completion as Unit.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }
}
