/*
 * Suspending block that collects the flow into a ScopeCollector built from the stored Style and 1;
 * its own scope argument is unused.
 */
package app.lifecycle

import app.coroutines.CoroutineScope
import app.flow.sharing.FlowStart
import app.runtime.Style

class FlowCollectLambda(
    private val flow: FlowStart,
    private val scope: Style,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ScopeCollector(this.scope, 1))
    }
}
