/*
 * One stop of an audited stop order; source, cumulative distance and minutes-from-now may be null.
 */
package app.delivery

data class RouteAuditStop(
    val position: Int,
    val deliveryId: String,
    val deliveryTitle: String,
    val type: StopType,
    val source: OrderSource?,
    val state: String,
    val location: DeliveryLocation,
    val cumulativeDistanceKm: Double?,
    val estimatedMinutesFromNow: Double?
)
