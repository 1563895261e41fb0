/*
 * Writes the approximate Google auto-offer on/off setting into the Google Places settings store,
 * then logs one technical event on the "MULTI_ORDER" screen saying whether it was switched on,
 * switched off, or failed. The store and the update lambda are both built from the container's
 * googleApiKeyRepository, and the log entry is written after the update attempt whether or not it
 * succeeded.
 */
package app.ui

import app.automation.ComputeEnabledLambda
import app.automation.GooglePlacesSettingsDataStore
import app.compose.core.DataStoreUpdater
import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Activa o desactiva el autoofertado aproximado con Google y registra el resultado como evento técnico.
 */
internal class AutoOfferUpdateCoroutine(
    private val androidLifecycleOwner: RutaRentableApplication,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching turns any exception thrown while reading the repository or updating the
        // store into a failed Result, so this flag is true only when the update threw.
        val dataCaptureLifecycleState = runCatching {
            val googleApiKeyRepository = androidLifecycleOwner.container.googleApiKeyRepository
            DataStoreUpdater.update(GooglePlacesSettingsDataStore(googleApiKeyRepository.application), ComputeEnabledLambda(googleApiKeyRepository, enabled))
        }.isFailure
        // A failure always logs UPDATE_FAILED, whatever `enabled` is. Otherwise `enabled` picks
        // the code: for example, enabled = true with no exception logs
        // GOOGLE_APPROXIMATE_AUTO_OFFER_ENABLED and its Spanish message.
        androidLifecycleOwner.container.analyticsLogger.log(TechnicalEvent(System.currentTimeMillis(), screen = "MULTI_ORDER", code = if (!dataCaptureLifecycleState) if (enabled) "GOOGLE_APPROXIMATE_AUTO_OFFER_ENABLED" else "GOOGLE_APPROXIMATE_AUTO_OFFER_DISABLED" else "GOOGLE_APPROXIMATE_AUTO_OFFER_UPDATE_FAILED", message = if (!dataCaptureLifecycleState) if (enabled) "Se activó el autoofertado conservador con coordenadas de Google" else "Se desactivó el autoofertado aproximado con Google" else "No se pudo actualizar el autoofertado aproximado con Google"))
    }
}
