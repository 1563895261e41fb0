/*
 * Result of one lookup, returning the cache key and query used alongside the outcome and metrics.
 */
package app.geocode

import app.delivery.GeoPoint

data class SafeGeocodeResolution(
    val status: GeocodeStatus,
    val point: GeoPoint?,
    val cacheKey: GeocodeCacheKey,
    val query: String,
    val metrics: GeocodeResolutionMetrics,
)
