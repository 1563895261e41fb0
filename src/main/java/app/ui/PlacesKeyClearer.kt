/*
 * Deletes the stored encrypted Google Places API key from its Preferences DataStore, then logs a
 * technical event saying whether the deletion succeeded. Any exception from reaching the store or
 * editing it is caught by runCatching and turned into a failure flag instead of propagating.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import app.automation.GoogleApiKeyRepository
import app.automation.googlePlacesSettingsDataStore
import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

internal class PlacesKeyClearer(
    private val application: RutaRentableApplication
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val failed = runCatching {
            val settingsStore = application.container.googlePlacesSettingsStore
            // DataStore edit applies the removal as one transaction; removing a key that is absent
            // leaves the preferences unchanged and still counts as success.
            settingsStore.application.googlePlacesSettingsDataStore.edit { preferences ->
                preferences.remove(GoogleApiKeyRepository.ENCRYPTED_API_KEY)
            }
        }.isFailure

        // The outcome is recorded whether or not the key could be removed
        application.container.analyticsLogger.log(
            TechnicalEvent(
                timestampMillis = System.currentTimeMillis(),
                screen = "MULTI_ORDER",
                code = if (failed) "PLACES_KEY_CLEAR_FAILED" else "PLACES_KEY_CLEARED",
                message = if (failed) "No se pudo eliminar la clave de Google Places"
                else "Se eliminó la clave de Google Places de este teléfono"
            )
        )
    }
}
