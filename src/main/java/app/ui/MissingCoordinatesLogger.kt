/*
 * Reports through the injected logger callback that map navigation was blocked because the route
 * lacked coordinates.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

internal class MissingCoordinatesLogger(
    private val routeId: String?,
    private val logger: (String, String, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null routeId skips logging entirely; otherwise the id is passed as the third argument.
        routeId?.let {
            logger(
                "MAPS_ROUTE_BLOCKED_MISSING_COORDINATES",
                "La navegación no se abrió porque la ruta no tiene todas sus coordenadas",
                it
            )
        }
    }
}
