/*
 * Runs one Google geocoding lookup for a query and reports an accounting status for it. The key
 * comes from the request's provider, and a blank key throws before any connection without
 * reporting anything. Otherwise the status starts as NETWORK_ERROR and is narrowed by the HTTP
 * code or the parsed response. It is then passed to statusHandler in the finally block, whether
 * points are returned or an exception escapes.
 */
package app.location

import app.delivery.DirectionsStatus
import app.geocoding.GoogleGeocodingRequest
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

internal class GoogleGeocodingFetch(
    private val request: GoogleGeocodingRequest,
    private val query: String,
    private val maxLength: Int,
) {
    suspend fun fetch(): List<LocationPoint> {
        val apiKey = request.keyProvider()?.trim().orEmpty()
        if (apiKey.isBlank()) {
            error("Google geocoding is not configured")
        }
        var connection: HttpURLConnection? = null
        var body = ""
        var accounting = DirectionsStatus.NETWORK_ERROR
        return try {
            val encodedQuery = URLEncoder.encode(query, Charsets.UTF_8.name())
            val encodedKey = URLEncoder.encode(apiKey, Charsets.UTF_8.name())
            val url =
                GoogleGeocodingRequest.endpoint +
                    "?address=$encodedQuery&region=pe&language=es&key=$encodedKey"
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 2_500
                readTimeout = 2_500
                useCaches = false
                setRequestProperty("Accept", "application/json")
            }
            val code = connection.responseCode
            // The error stream is read for non-2xx codes, so the body is filled either way; only
            // the first 1,000,000 characters are kept.
            body =
                ((if (code in 200..299) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()?.use { it.readText().take(1_000_000) }).orEmpty()
            if (code !in 200..299) {
                // A 429 reply counts as QUOTA_EXCEEDED, and any other non-2xx code counts as
                // PROVIDER_ERROR.
                accounting = if (code == 429) DirectionsStatus.QUOTA_EXCEEDED else DirectionsStatus.PROVIDER_ERROR
                throw GeocodeException(accounting)
            }
            val parsed = GoogleGeocodingRequest.parseResponse(maxLength, body)
            // The parsed accounting status is kept and reported even when errorResult then throws.
            accounting = parsed.accountingResult
            parsed.errorResult?.let { throw GeocodeException(it) }
            parsed.points
        } finally {
            connection?.disconnect()
            // The accounting result is reported on success and failure alike; reporting errors are ignored.
            try {
                request.statusHandler(accounting)
            } catch (ignored: Throwable) {
            }
        }
    }
}
