package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

class ZoneSyncContinuation(
    val application: RutaRentableApplication,
    val zoneId: String,
    val zoneName: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the repository call in the caller's coroutine and suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        application.activate().repository.run(zoneId, zoneName)
    }
}
