package app.lifecycle

import app.flow.sharing.FlowEmitter
import app.flow.sharing.FlowStart
import app.runtime.Style

/**
 * Stores each collected value in the produced state; kind 0 collects in place, kind 1 in another context.
 */
class ScopeCollector(private val scope: Style, val kind: Int) : FlowEmitter {
    override suspend fun emit(value: Any?): Any? {
        scope.value = value
        return Unit
    }
}

/** Collects this flow into [emitter], suspending while the flow does. */
internal suspend fun FlowStart.collect(emitter: FlowEmitter) {
    run(emitter)
}
