/*
 * A geographic point with its update time, optional accuracy and provider.
 */
package app.ride.journey

import app.delivery.GeoPoint

data class TimedGeoPoint(
    val point: GeoPoint,
    val updatedAtMillis: Long,
    val accuracyMeters: Float?,
    val provider: String
)
