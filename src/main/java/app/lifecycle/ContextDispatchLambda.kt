/*
 * Collects the flow into a ScopeCollector for the stored Style. It does so directly in the
 * caller's coroutine when the context is empty, and otherwise through CoroutineLauncher.runIn on
 * that context via FlowCollectLambda, which passes 1 instead of 0.
 */
package app.lifecycle

import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScope
import app.flow.sharing.FlowStart
import app.runtime.Style
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ContextDispatchLambda(
    private val context: CoroutineContext,
    private val flow: FlowStart,
    private val scope: Style,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (context == EmptyCoroutineContext) {
            flow.collect(ScopeCollector(this.scope, 0))
        } else {
            CoroutineLauncher.runIn(context, FlowCollectLambda(flow, this.scope))
        }
    }
}
