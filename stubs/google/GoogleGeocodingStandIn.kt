// Stand-in for the Google Geocoding server (GET .../geocode/json?address=…&key=…), run on this
// machine at the address of the setting R.string.google_geocoding_url. It answers in the real JSON
// format from the addresses it is given: "OK" with the matching result, "ZERO_RESULTS" for an
// unknown address and "REQUEST_DENIED" for another key.
package google

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class GoogleGeocodingStandIn(
    private val apiKey: String,
    /** Address text (as the app sends it) to its formatted address, latitude and longitude. */
    private val places: Map<String, Triple<String, Double, Double>>,
) : AutoCloseable {
    private var server: HttpServer? = null

    /** Starts answering at [endpoint] (host, port and path of the setting). */
    fun start(endpoint: String): GoogleGeocodingStandIn {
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

    override fun close() {
        server?.stop(0)
    }
}
