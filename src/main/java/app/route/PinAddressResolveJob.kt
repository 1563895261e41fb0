/*
 * Looks up a readable address for a map point chosen as origin or destination, allows the lookup
 * at most 4000 ms, and always returns a DeliveryLocation that keeps the point. A start event is
 * logged, GeocodeCall runs under withTimeoutOrNull, and the outcome is classed as success, timeout
 * or failure using the Boolean ref that GeocodeCall sets. With no address, the label falls back to
 * the formatted coordinates and the source text records that.
 */
package app.route

import app.delivery.TechnicalEvent
import app.delivery.DeliveryLocation
import app.delivery.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref

internal class PinAddressResolveJob(
    private val repository: OrderRepository,
    private val point: GeoPoint,
    private val isOrigin: Boolean,
    private val rawQuery: String,
    private val callback: (DeliveryLocation) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Used only to tag the logged events.
        val target = if (isOrigin) "origin" else "destination"
        val startedAt = System.currentTimeMillis()
        // Logging failures are swallowed; the start event carries the target, at most 80
        // characters of the raw query, and the coordinates.
        runCatching {
            repository.analyticsLogger.log(
                TechnicalEvent(
                    timestampMillis = startedAt,
                    screen = "MULTI_ORDER",
                    code = "POINT_ADDRESS_RESOLUTION_STARTED",
                    message = "Se inició la búsqueda de dirección para un punto elegido",
                    requestId = "target=" + target + "; source=" + rawQuery.take(80),
                    metadata = mapOf(
                        "latitude" to point.latitude.toString(),
                        "longitude" to point.longitude.toString(),
                    ),
                ),
            )
        }

        // Set by GeocodeCall when the lookup finishes; still false after a successful
        // withTimeoutOrNull means the lookup timed out.
        val completed = Ref.BooleanRef()
        // A timeout makes withTimeoutOrNull return null inside a successful Result, while a
        // geocoder exception makes the Result a failure.
        val result = runCatching {
            withTimeoutOrNull(4000L) {
                GeocodeCall(
                    repository = repository,
                    point = point,
                    succeeded = completed,
                ).invoke()
            }
        }
        val reverseAddress = result.getOrNull()
        // Geocoder returns null in time: completed is true and timedOut false, so the event is
        // FAILED. Lookup exceeds 4000 ms: the Result holds null and completed is false, so
        // timedOut is true. A thrown error makes isSuccess false, so timedOut is false.
        val timedOut = result.isSuccess && !completed.element
        // An empty or whitespace-only address counts as missing.
        val address = reverseAddress?.trim()?.takeIf(String::isNotBlank)
        val addressText = address ?: point.formatCoordinates()
        // A blank rawQuery with no address gives "Punto elegido en el mapa · dirección no
        // disponible; coordenadas conservadas".
        val sourceText = rawQuery
            .trim()
            .ifBlank { "Punto elegido en el mapa" } +
            if (address != null) {
                " · dirección obtenida desde el pin"
            } else {
                " · dirección no disponible; coordenadas conservadas"
            }
        val location = DeliveryLocation(
            label = addressText,
            sourceText = sourceText,
            point = point,
        )

        // A found address outranks a timeout in the event code; actionResult holds only the
        // exception class name and is empty when nothing was thrown.
        runCatching {
            repository.analyticsLogger.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    screen = "MULTI_ORDER",
                    code = if (address != null) {
                        "POINT_ADDRESS_RESOLUTION_SUCCEEDED"
                    } else if (timedOut) {
                        "POINT_ADDRESS_RESOLUTION_TIMEOUT"
                    } else {
                        "POINT_ADDRESS_RESOLUTION_FAILED"
                    },
                    message = if (address != null) {
                        "El pin recibió una dirección legible"
                    } else {
                        "Se conservó el pin aunque no se obtuvo su dirección"
                    },
                    requestId = "target=" + target + "; durationMs=" + (System.currentTimeMillis() - startedAt).toString(),
                    actionResult = result.exceptionOrNull()?.javaClass?.simpleName.orEmpty(),
                    metadata = mapOf(
                        "hasAddress" to (address != null).toString(),
                        "timedOut" to timedOut.toString(),
                        "latitude" to point.latitude.toString(),
                        "longitude" to point.longitude.toString(),
                    ),
                ),
            )
        }
        // Called on every path, with a location even when the lookup fails.
        callback(location)
    }
}
