package app.geocoding

import app.delivery.DirectionsStatus
import app.delivery.GeoPoint
import app.location.GoogleGeocodingFetch
import app.location.LocationPoint
import app.location.ParsedGoogleGeocodingResponse
import org.json.JSONObject

/**
 * A Google Geocoding request with the user's own key: [keyProvider] gives the key at request
 * time and [statusHandler] receives every request's accounting status (the monthly usage
 * counters).
 */
class GoogleGeocodingRequest(
    val keyProvider: () -> String?,
    val statusHandler: suspend (DirectionsStatus) -> Unit,
) {
    suspend fun geocode(query: String, maxResults: Int): List<LocationPoint> =
        GoogleGeocodingFetch(this, query, maxResults).fetch()

    companion object {
        /**
         * The Geocoding endpoint, a setting (R.string.google_geocoding_url) that the container
         * reads at start.
         */
        @Volatile
        var endpoint: String = "https://maps.googleapis.com/maps/api/geocode/json"

        /**
         * Reads a Geocoding JSON answer: "OK" gives up to [maxResults] result locations,
         * "ZERO_RESULTS" an empty list; the other statuses are errors (over-limit statuses count as
         * QUOTA_EXCEEDED, "REQUEST_DENIED" as REQUEST_DENIED, the rest as PROVIDER_ERROR).
         */
        internal fun parseResponse(maxResults: Int, body: String): ParsedGoogleGeocodingResponse {
            val root = runCatching { JSONObject(body) }.getOrNull()
                ?: return ParsedGoogleGeocodingResponse(emptyList(), DirectionsStatus.PROVIDER_ERROR, DirectionsStatus.PROVIDER_ERROR)
            val status = when (root.optString("status")) {
                "OK" -> DirectionsStatus.SUCCESS
                "ZERO_RESULTS" -> DirectionsStatus.ZERO_RESULTS
                "OVER_QUERY_LIMIT", "OVER_DAILY_LIMIT" -> DirectionsStatus.QUOTA_EXCEEDED
                "REQUEST_DENIED" -> DirectionsStatus.REQUEST_DENIED
                else -> DirectionsStatus.PROVIDER_ERROR
            }
            if (status != DirectionsStatus.SUCCESS) {
                val error = if (status == DirectionsStatus.ZERO_RESULTS) null else status
                return ParsedGoogleGeocodingResponse(emptyList(), status, error)
            }
            val results = root.optJSONArray("results")
            val points = (0 until (results?.length() ?: 0)).mapNotNull { index ->
                val location = results!!.optJSONObject(index)?.optJSONObject("geometry")?.optJSONObject("location")
                    ?: return@mapNotNull null
                runCatching { GeoPoint(location.getDouble("lat"), location.getDouble("lng")) }.getOrNull()
            }.take(maxResults.coerceAtLeast(0))
            return ParsedGoogleGeocodingResponse(points, status, null)
        }
    }
}
