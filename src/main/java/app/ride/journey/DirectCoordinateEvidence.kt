/*
 * Pairs a geographic point with a text label naming its source.
 */
package app.ride.journey

import app.delivery.GeoPoint

data class DirectCoordinateEvidence(
    val point: GeoPoint,
    val source: String
)
