/*
 * Identifies a cached geocode result, and data class equality requires every field to match.
 */
package app.geocode

data class GeocodeCacheKey(
    val normalizedAddress: String,
    val purpose: GeocodePurpose,
    val normalizedRegionHint: String,
    val referenceFingerprint: String,
    val contextRevision: Long
)
