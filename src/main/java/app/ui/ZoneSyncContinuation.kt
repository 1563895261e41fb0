package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

class ZoneSyncContinuation(
    val application: RutaRentableApplication,
    val phone: String,
    val code: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the licence activation in the caller's coroutine and suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        application.container.licenseManager.activate(phone, code)
    }
}
