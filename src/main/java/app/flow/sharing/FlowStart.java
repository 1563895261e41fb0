/*
 * Single-method contract for starting work against an emitter, which may suspend.
 */
package app.flow.sharing;

import kotlin.coroutines.Continuation;

public interface FlowStart {
    Object run(FlowEmitter emitter, Continuation continuation);
}
