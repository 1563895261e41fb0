// Stand-in for the Google servers the app calls with the user's key, run on this machine at the
// addresses of the settings R.string.google_geocoding_url and R.string.google_places_url. It
// answers in the real JSON formats from the data it is given. Geocoding (GET …/geocode/json?
// address=…&key=…): "OK" with the matching result, "ZERO_RESULTS" for an unknown address,
// "REQUEST_DENIED" for another key. Place Details (New) (GET …/v1/places/{id}, key in
// X-Goog-Api-Key): the place's formattedAddress and location, 404 NOT_FOUND or 403
// PERMISSION_DENIED.
package google

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class GoogleApisStandIn(
    private val apiKey: String,
    /** Address text (as the app sends it) to its formatted address, latitude and longitude. */
    private val places: Map<String, Triple<String, Double, Double>>,
    /** Place id to its formatted address, latitude and longitude (Place Details). */
    private val details: Map<String, Triple<String, Double, Double>> = emptyMap(),
) : AutoCloseable {
    private var server: HttpServer? = null

    /** Starts answering at [endpoint] (host, port and path of the Geocoding setting) and [placesEndpoint]. */
    fun start(endpoint: String, placesEndpoint: String? = null): GoogleApisStandIn {
        val uri = URI(endpoint)
        val http = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0)
        http.createContext(uri.path) { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').mapNotNull { part ->
                val pair = part.split('=', limit = 2)
                if (pair.size == 2) URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair[1], "UTF-8") else null
            }.toMap()
            val body = answer(query["address"].orEmpty(), query["key"].orEmpty()).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        if (placesEndpoint != null) {
            http.createContext(URI(placesEndpoint).path + "/") { exchange ->
                val id = URLDecoder.decode(exchange.requestURI.rawPath.substringAfterLast('/'), "UTF-8")
                val place = details[id]
                val (code, json) = when {
                    exchange.requestHeaders.getFirst("X-Goog-Api-Key") != apiKey -> 403 to error(403, "API key not valid.", "PERMISSION_DENIED")
                    place == null -> 404 to error(404, "Place not found.", "NOT_FOUND")
                    else -> 200 to JSONObject().put("formattedAddress", place.first)
                        .put("location", JSONObject().put("latitude", place.second).put("longitude", place.third))
                }
                val body = json.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
                exchange.sendResponseHeaders(code, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        http.start()
        server = http
        return this
    }

    private fun answer(address: String, key: String): String {
        if (key != apiKey) {
            return JSONObject().put("error_message", "The provided API key is invalid.")
                .put("results", JSONArray()).put("status", "REQUEST_DENIED").toString()
        }
        val place = places[address]
            ?: return JSONObject().put("results", JSONArray()).put("status", "ZERO_RESULTS").toString()
        val result = JSONObject()
            .put("formatted_address", place.first)
            .put(
                "geometry",
                JSONObject().put("location", JSONObject().put("lat", place.second).put("lng", place.third))
                    .put("location_type", "ROOFTOP"),
            )
            .put("types", JSONArray().put("street_address"))
        return JSONObject().put("results", JSONArray().put(result)).put("status", "OK").toString()
    }

    private fun error(code: Int, message: String, status: String) =
        JSONObject().put("error", JSONObject().put("code", code).put("message", message).put("status", status))

    override fun close() {
        server?.stop(0)
    }
}
