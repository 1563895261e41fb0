/*
 * Pairs a RouteStop with its cumulative distance and estimated minutes from now.
 */
package app.delivery

data class EstimatedRouteStop(
    @JvmField val stop: RouteStop,
    val cumulativeDistanceKm: Double,
    val estimatedMinutesFromNow: Double
)
