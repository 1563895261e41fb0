/*
 * Turns a pasted map link into a display location and passes it to the callback, with a start
 * event logged before the work and a success or failure event after it. Parsing, resolution on the
 * IO dispatcher and conversion all sit inside one runCatching, so a failure at any step becomes a
 * null location rather than an exception. Logging calls are wrapped the same way.
 */
package app.route

import app.delivery.TechnicalEvent
import app.delivery.DeliveryLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MapLinkResolveJob(
    private val repository: OrderRepository,
    private val rawLink: String,
    private val callback: (DeliveryLocation?) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A failing logger cannot stop the resolution.
        runCatching {
            repository.analyticsLogger.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    screen = "MULTI_ORDER",
                    code = "MAPS_LINK_RESOLUTION_STARTED",
                    message = "Se inició la resolución de un enlace de ubicación pegado",
                ),
            )
        }
        val resolved = runCatching {
            val geocodeService = repository.geocodeService
            // A blank link skips parsing and yields null, which is then logged as a failure.
            val link = if (rawLink.isBlank()) {
                null
            } else {
                val parsed = geocodeService.linkParser.parse(rawLink, System.currentTimeMillis())
                val linkResolver = geocodeService.linkResolver
                // Only resolution runs on the IO dispatcher; parsing runs on the caller's context
                // and is given the current time.
                withContext(Dispatchers.IO) {
                    linkResolver.resolve(parsed)
                }
            }
            // A resolved link with no point is dropped, so the callback gets null instead of a
            // location without coordinates.
            link
                ?.takeIf { it.point != null }
                ?.let(repository::toDisplayLocation)
        }
        val location = resolved.getOrNull()
        // actionResult is the exception message, and stays empty when the result is null without
        // an error, as with a blank link or a link with no point.
        runCatching {
            repository.analyticsLogger.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    screen = "MULTI_ORDER",
                    code = if (location == null) {
                        "MAPS_LINK_RESOLUTION_FAILED"
                    } else {
                        "MAPS_LINK_RESOLUTION_SUCCEEDED"
                    },
                    message = if (location == null) {
                        "El enlace pegado no pudo convertirse en una ubicación válida"
                    } else {
                        "El enlace pegado se convirtió en una ubicación válida"
                    },
                    actionResult = resolved.exceptionOrNull()?.message.orEmpty(),
                ),
            )
        }
        // Reached once per invocation, with null on every failure path.
        callback(location)
    }
}
