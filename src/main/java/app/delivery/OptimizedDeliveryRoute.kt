package app.delivery

/**
 * Stops are typed Any, so callers must cast them; a null distance means no estimate.
 */
data class OptimizedDeliveryRoute(
    val stops: List<Any>,
    val estimatedDistanceKm: Double?,
    val exactCoordinateOptimization: Boolean,
)
