package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.TechnicalEvent
import app.location.LocationSample
import com.rutarentable.app.RutaRentableApplication

/**
 * Receives the location requested for centring the geofence editor's map. A sample replaces the
 * known location; no sample keeps the previous one and shows a retry message.
 */
internal class LocationCallbackHandler(
    private val application: RutaRentableApplication,
    private val permissionGranted: MutableState<Boolean>,
    private val location: MutableState<*>,
    private val centre: MutableState<*>,
    private val message: MutableState<String?>,
    private val requestCounter: MutableState<Int>,
) : (LocationSample?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(sample: LocationSample?) {
        val request = mapOf("request" to requestCounter.value.toString())
        if (sample == null) {
            message.value = "No se obtuvo una ubicación reciente. Activa el GPS e inténtalo nuevamente."
            application.saveEvent(
                TechnicalEvent(
                    System.currentTimeMillis(),
                    screen = "GEOFENCE_EDITOR",
                    code = "GEOFENCE_LOCATION_FAILED",
                    message = "No se obtuvo una ubicación para centrar el mapa",
                    metadata = request
                )
            )
        } else {
            (location as MutableState<LocationSample?>).value = sample
            message.value = null
            application.saveEvent(
                TechnicalEvent(
                    System.currentTimeMillis(),
                    screen = "GEOFENCE_EDITOR",
                    code = "GEOFENCE_LOCATION_RECEIVED",
                    message = "Se obtuvo la ubicación actual para centrar el mapa",
                    metadata = request + ("provider" to sample.provider)
                )
            )
        }
    }
}
