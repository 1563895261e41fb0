/*
 * Stores one decision: its time, action, fares, optional distances, origin and destination text,
 * the reason, and map points when known.
 */
package app.delivery

data class DecisionRecord(
    val timestampMillis: Long,
    val action: DecisionAction,
    val fare: Double,
    val offeredFare: Double?,
    val pickupKm: Double?,
    val tripKm: Double?,
    val origin: String,
    val destination: String,
    val reason: String,
    @JvmField val originPoint: GeoPoint?,
    @JvmField val destinationPoint: GeoPoint?
)
