package app.delivery

/**
 * Stops in driving order; a null distance means no estimate. confident is false when the order
 * could not be optimised on confirmed coordinates.
 */
data class OptimizedDeliveryRoute(
    @JvmField val stops: List<RouteStop>,
    val estimatedDistanceKm: Double?,
    val confident: Boolean,
)
