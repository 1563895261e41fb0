package app.geocode

import app.delivery.GeoPoint

/**
 * The outcome of a safe geocode. LookupResolver picks the cache lifetime by ordinal: RESOLVED
 * 12 h; NOT_FOUND, AMBIGUOUS and TOO_FAR_FROM_REFERENCE 120 s; TIMED_OUT and SOURCE_ERROR 5 s;
 * INVALID_REQUEST is never cached.
 */
enum class GeocodeStatus {
    RESOLVED,
    NOT_FOUND,
    AMBIGUOUS,
    TOO_FAR_FROM_REFERENCE,
    TIMED_OUT,
    SOURCE_ERROR,
    INVALID_REQUEST,
}

/** The outcome of one attempt against the geocode source. */
enum class AttemptOutcome {
    EMPTY,
    RESOLVED,
    AMBIGUOUS,
    TOO_FAR_FROM_REFERENCE,
    TIMED_OUT,
    SOURCE_ERROR,
}

/** One attempt's result: its status, the chosen point (null unless RESOLVED) and its metrics. */
data class GeocodeResolution(
    val status: GeocodeStatus,
    val point: GeoPoint?,
    val metrics: GeocodeAttemptMetrics,
)

/** Where LookupResolver gets its candidate points for a query. */
interface GeocodeSource {
    suspend fun search(query: String): List<GeoPoint>
}

/**
 * A forward geocoder (the device's); as a geocode source it asks for up to five candidates, so
 * LookupResolver can judge their spread.
 */
interface AddressGeocoder : GeocodeSource {
    suspend fun forwardGeocode(query: String, maxResults: Int): List<GeoPoint>

    override suspend fun search(query: String): List<GeoPoint> = forwardGeocode(query, 5)
}

/** Builds the normalised cache key of a request (AddressNormalizer). */
class GeocodeCacheKeyFactory {
    fun create(
        address: String,
        purpose: GeocodePurpose,
        regionHint: String,
        referencePoints: List<GeoPoint>,
        contextRevision: Long,
    ): GeocodeCacheKey = AddressNormalizer.createCacheKey(address, purpose, regionHint, referencePoints, contextRevision)
}

/** The cache lifetimes per status; LookupResolver applies them by status ordinal. */
class GeocodeCacheTtlPolicy
