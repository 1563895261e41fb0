/*
 * Builds a ContextDispatchLambda for the received Style and, unless the lifecycle is already
 * DESTROYED, hands it with the lifecycle to O_2 inside coroutineScope. A destroyed lifecycle
 * returns at once without collecting.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.O_2
import app.coroutines.CoroutineScopes
import app.flow.sharing.FlowStart
import app.runtime.Style
import kotlin.coroutines.CoroutineContext

class RepeatOnLifecycleLambda(
    private val lifecycle: Lifecycle,
    private val context: CoroutineContext,
    private val collector: FlowStart,
) : suspend (Style) -> Unit {
    override suspend fun invoke(scope: Style) {
        val dispatch = ContextDispatchLambda(context, collector, scope)
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            CoroutineScopes.coroutineScope(O_2(lifecycle, dispatch, null))
        }
    }
}
