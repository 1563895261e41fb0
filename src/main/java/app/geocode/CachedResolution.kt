/*
 * Holds one cached geocode outcome with its optional point and storage time.
 */
package app.geocode

import app.delivery.GeoPoint

data class CachedResolution(
    val status: GeocodeStatus,
    val point: GeoPoint?,
    val storedAtMillis: Long,
)
