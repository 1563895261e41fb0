/*
 * Writes the Places on/off flag into its preferences store and then logs one technical event
 * describing the outcome.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import app.delivery.TechnicalEvent
import app.automation.GoogleApiKeyRepository
import app.automation.googlePlacesSettingsDataStore
import com.rutarentable.app.RutaRentableApplication

/** Persists the optional Places capability and records its result. */
suspend fun updatePlacesFeature(application: RutaRentableApplication, enabled: Boolean) {
    // Any exception from the store write is captured in result rather than thrown, so the event
    // below is logged in every case.
    val result = runCatching {
        val repository = application.container.googleApiKeyRepository
        repository.application.googlePlacesSettingsDataStore.edit { preferences -> preferences[GoogleApiKeyRepository.ENABLED] = enabled }
    }
    // Failure takes precedence over the requested value. A failed write logs
    // PLACES_FEATURE_UPDATE_FAILED whether enabling or disabling; otherwise the code follows
    // enabled.
    application.container.analyticsLogger.log(TechnicalEvent(System.currentTimeMillis(), screen = "MULTI_ORDER", code = if(result.isFailure) "PLACES_FEATURE_UPDATE_FAILED" else if(enabled) "PLACES_FEATURE_ENABLED" else "PLACES_FEATURE_DISABLED", message = if(result.isFailure) "No se pudo actualizar la búsqueda opcional con Google Places" else if(enabled) "Se activó la búsqueda opcional con Google Places" else "Se desactivó la búsqueda opcional con Google Places"))
}
