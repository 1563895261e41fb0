/*
 * Single-method sink that takes one value per call and may suspend.
 */
package app.flow.sharing;

import kotlin.coroutines.Continuation;

public interface FlowEmitter {
    Object emit(Object value, Continuation continuation);
}
