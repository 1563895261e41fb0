package app.diagnostics.storage

import app.diagnostics.TechnicalEventStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Start-up job of the technical-event store: moves the legacy events in, then applies retention. */
class TechnicalEventsCleanup(
    private val store: TechnicalEventStore,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TechnicalEventStore.runCleanup(store)
        TechnicalEventStore.trimOldestEvents(store, System.currentTimeMillis())
    }
}
