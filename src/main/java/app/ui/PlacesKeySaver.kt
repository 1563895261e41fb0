/*
 * Saves a user-supplied Google key, checks it with one geocoding call whose statuses feed
 * StatusCollector, stores the validation result, and logs one technical event for one of three
 * outcomes.
 */
package app.ui

import app.delivery.TechnicalEvent
import app.input.RetryFlow
import com.rutarentable.app.RutaRentableApplication

internal suspend fun PlacesKeySaver(
    application: RutaRentableApplication,
    apiKey: String
) {
    // A failed save skips both the geocoding check and markValidated, and produces the save-failed
    // event.
    val saved = runCatching {
        application.container.googleApiKeyRepository.saveApiKey(apiKey)
    }.isSuccess

    // A saved key is checked with a single real Geocoding request.
    val geocodingValidated = if (saved) {
        runCatching {
            RetryFlow({ apiKey }) { status -> StatusCollector(application, status) }
                .geocode("Plaza de Armas, Chiclayo, Perú", 1)
                .isNotEmpty()
        }.getOrDefault(false)
    } else {
        false
    }

    if (saved) {
        // This runs only after a successful save, and it stores false when geocoding threw or
        // returned no results.
        application.container.googleApiKeyRepository.markValidated(geocodingValidated)
    }

    application.container.analyticsLogger.log(
        TechnicalEvent(
            timestampMillis = System.currentTimeMillis(),
            screen = "MULTI_ORDER",
            code = when {
                !saved -> "PLACES_KEY_SAVE_FAILED"
                geocodingValidated -> "PLACES_KEY_VALIDATED"
                else -> "PLACES_GEOCODING_VALIDATION_FAILED"
            },
            message = when {
                !saved -> "No se pudo guardar la clave propia de Google Places"
                geocodingValidated -> "Se guardó la clave y Geocoding API respondió correctamente"
                else -> "La clave se guardó, pero Geocoding API no pudo validarse"
            }
        )
    )
}
