/*
 * Resolves map links by fetching them over HTTPS, admitting only a fixed set of Google Maps hosts
 * and paths. isAllowedMapsUrl is the gate, and fetchWithRedirects calls it before every request
 * and again on each redirect target, following hops by hand. Each request produces a
 * GoogleMapsHttpResponse, whose body is read only for 2xx HTML replies. The final URI and that
 * response are returned together as a ResolvedGoogleMapsPage. The parser is held here so callers
 * can reach it alongside the fetch.
 */
package app.location

import app.http.UrlConnectionStack
import java.net.HttpURLConnection
import java.net.URI
import java.util.Locale

internal class GeocodeCache(internal val parser: UrlCoordinateParser) {
    fun isAllowedMapsUrl(uri: URI): Boolean {
        if (uri.toASCIIString().length > 2048 ||
            uri.scheme?.equals("https", ignoreCase = true) != true ||
            uri.userInfo != null || uri.port != -1 && uri.port != 443 ||
            (uri.fragment?.length ?: 0) > 512
        ) {
            return false
        }
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        val path = uri.path.orEmpty()
        return when (host) {
            "maps.app.goo.gl" -> path.startsWith("/")
            "www.google.com", "google.com", "goo.gl" -> path == "/maps" || path.startsWith("/maps/")
            "maps.google.com" -> path == "/" || path == "/maps" || path.startsWith("/maps/")
            else -> false
        }
    }

    fun fetchWithRedirects(firstUri: URI): ResolvedGoogleMapsPage? {
        var current = firstUri
        var redirects = 0
        // This loop bound and the redirects >= 3 check below allow at most three redirects, so at
        // most four requests; a fourth redirect returns null.
        while (redirects < 4) {
            if (!isAllowedMapsUrl(current)) return null
            val response = current.toURL().openConnection().let { it as HttpURLConnection }.run {
                requestMethod = "GET"
                instanceFollowRedirects = false
                connectTimeout = 5_000
                readTimeout = 5_000
                useCaches = false
                setRequestProperty("Accept", "text/html,application/xhtml+xml")
                setRequestProperty("Accept-Encoding", "gzip")
                val locale = Locale.getDefault()
                setRequestProperty("Accept-Language", "${locale.toLanguageTag()},${locale.language};q=0.9")
                setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                        "(KHTML, like Gecko) Chrome/141.0.0.0 Safari/537.36 RutaRentable/0.13.33",
                )
                try {
                    val status = responseCode
                    val type = contentType
                    val location = getHeaderField("Location")
                    // Bodies of non-2xx or non-HTML replies are never read, so body stays null for
                    // them.
                    val body = if (status in 200..299 && HeaderPatterns.isHtmlContentType(type)) {
                        UrlConnectionStack.openInputStream(this).use { input -> UrlConnectionStack.readText(input, type) }
                    } else {
                        null
                    }
                    GoogleMapsHttpResponse(status, location, type, body)
                } finally {
                    disconnect()
                }
            }
            // Redirects are followed manually so every hop is checked against the allowed hosts.
            if (response.statusCode in HeaderPatterns.redirectStatusCodes) {
                val location = response.redirectLocation
                if (redirects >= 3 || location == null || location.length > 2048) return null
                // A relative Location such as /maps/place is resolved against the current URI
                // before it is checked again.
                current = current.resolve(location)
                if (!isAllowedMapsUrl(current)) return null
                redirects += 1
                continue
            }
            return if (response.statusCode in 200..299) ResolvedGoogleMapsPage(current, response) else null
        }
        return null
    }

    val streams = UrlConnectionStack(12)
}
