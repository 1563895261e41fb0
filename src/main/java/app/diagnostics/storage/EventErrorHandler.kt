package app.diagnostics.storage

import kotlinx.coroutines.flow.FlowCollector

/** A failed read of the events table shows no events instead of ending the flow. */
class EventErrorHandler : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) = collector.emit(emptyList<Any>())
}
