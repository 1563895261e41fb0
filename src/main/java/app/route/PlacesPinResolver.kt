/*
 * Finds an adjustable starting pin for an address picked in Google Places, then hands the result
 * to onResult. It gathers the known points of the current route and asks store.tripCache for a
 * geocode. Before and after the lookup it logs a technical event. Failures in the lookup or in
 * logging are caught, so the callback receives either a DeliveryLocation or null.
 */
package app.route

import app.delivery.DeliveryLocation
import app.delivery.TechnicalEvent
import app.geocode.GeocodePurpose
import app.geocode.SafeGeocodeRequest

class PlacesPinResolver(
    private val onResult: (DeliveryLocation?) -> Unit,
    private val store: ServiceJourneyViewModel,
    private val isOrigin: Boolean,
    private val address: String,
    private val routeId: String,
) : suspend (E5.E_2) -> Unit {

    override suspend fun invoke(scope: E5.E_2) {
        val startedAtMillis = System.currentTimeMillis()
        // Both log events share this label, and it also starts the final runtimeState.
        val targetLabel = if (isOrigin) "target=origin" else "target=destination"
        // Analytics failures must not stop the pin resolution.
        runCatching {
            store.analyticsLogger.log(
                TechnicalEvent(
                    timestampMillis = startedAtMillis,
                    screen = "MULTI_ORDER",
                    code = "PLACES_PIN_RESOLUTION_STARTED",
                    message = "Se inició el cálculo del pin para una dirección elegida en Google Places",
                    runtimeState = targetLabel,
                ),
            )
        }
        // Known points of the current route give the geocoder context.
        val points = buildList {
            // Points that are null are skipped, and distinct() then drops any repeats, such as two
            // deliveries with the same origin.
            store.routeState.value.currentLocation.point?.let { add(it) }
            for (delivery in store.routeState.value.deliveries) {
                delivery.route.origin.point?.let { add(it) }
                delivery.route.destination.point?.let { add(it) }
            }
        }.distinct()
        val resolutionResult = runCatching {
            val purpose = if (isOrigin) GeocodePurpose.INSERTION_PICKUP else GeocodePurpose.INSERTION_DESTINATION
            // The newest delivery's createdAtMillis is used: deliveries created at 1000 and 2500
            // give 2500. With no deliveries the value is 0L.
            val referenceTimeMillis = store.routeState.value.deliveries.maxOfOrNull { it.createdAtMillis } ?: 0L
            val request = SafeGeocodeRequest(
                address = address,
                purpose = purpose,
                referencePoints = points,
                contextRevision = referenceTimeMillis,
                regionHint = routeId,
                requireReferencePoints = false,
            )
            // Any exception thrown here is held in resolutionResult instead of escaping, so
            // resolution below becomes null.
            store.tripCache.lookup(request)
        }
        val resolution = resolutionResult.getOrNull()
        // The suggestion is null both when the lookup threw and when it returned no point.
        val suggestion = resolution?.point?.let { point ->
            DeliveryLocation(
                label = address,
                sourceText = "Dirección seleccionada con Google Places; pin inicial del geocodificador del dispositivo",
                point = point,
            )
        }
        runCatching {
            store.analyticsLogger.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    screen = "MULTI_ORDER",
                    code = if (suggestion != null) {
                        "PLACES_PIN_RESOLUTION_SUCCEEDED"
                    } else {
                        "PLACES_PIN_RESOLUTION_FAILED"
                    },
                    message = if (suggestion != null) {
                        "La dirección elegida recibió un pin inicial ajustable"
                    } else {
                        "No se pudo calcular un pin inicial para la dirección elegida"
                    },
                    runtimeState = buildString {
                        append(targetLabel)
                        append("; status=")
                        // "ERROR" marks a lookup that threw, because only then is there no
                        // resolution at all.
                        append(resolution?.status?.name ?: "ERROR")
                        append("; durationMs=")
                        append(System.currentTimeMillis() - startedAtMillis)
                        append("; attempts=")
                        // This counts 0 when the resolution or its metrics are missing.
                        append(resolution?.metrics?.attempts?.size ?: 0)
                    },
                    actionResult = resolutionResult.exceptionOrNull()?.javaClass?.simpleName.orEmpty(),
                ),
            )
        }
        // The callback runs only after the outcome is logged, and it gets null on any failure.
        onResult(suggestion)
    }
}
