/*
 * Turns shared map text into a SharedLocation. parseLocation cleans the text and takes the first
 * URL. It then picks the first in-range coordinate pair found in the URL-decoded text, plus a
 * label line. withUrlName and refineLocation use a request URL and a fetched HTML page to fill in
 * a name and a point that are still missing. The companion holds the shared regexes and helpers,
 * including buildEmbedUrl.
 */
package app.location

import app.delivery.GeoPoint
import app.delivery.SharedLocation
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class UrlCoordinateParser {
    /**
     * Group 1 is latitude and group 2 longitude; a missing or non-numeric group yields null
     * instead of throwing.
     */
    fun toCoordinatePair(result: MatchResult): Pair<Double, Double>? {
        val lat = result.groupValues.getOrNull(1)?.toDoubleOrNull() ?: return null
        val lon = result.groupValues.getOrNull(2)?.toDoubleOrNull() ?: return null
        return Pair(lat, lon)
    }

    fun parseLocation(text: String, receivedAtMillis: Long): SharedLocation {
        // Non-breaking spaces become spaces, zero-width characters are dropped and escaped
        // ampersands are unified so query parameters match; input is capped at 4096 characters.
        val normalized = text
            .replace('\u00A0', ' ')
            .replace("\u200B", "")
            .replace("\uFEFF", "")
            .replace("&amp;", "&", ignoreCase = true)
            .replace("\\&", "&")
            .trim()
            .take(4096)
        // Punctuation that ends a sentence right after the link is dropped from the URL.
        val url = URL_PATTERN.find(normalized)?.value?.trimEnd('.', ',', ';')
        val decoded = decodeUrlComponent(normalized)
        val point = CoordinatePairSequence(decoded, this)
            .firstOrNull { it.first in -90.0..90.0 && it.second in -180.0..180.0 }
            ?.let { GeoPoint(it.first, it.second) }
        // Label is the first non-blank line with no URL, cut to 160 characters, else the formatted
        // point, else a fixed Spanish fallback.
        val label = normalized
            .lines()
            .map(String::trim)
            .firstOrNull { it.isNotBlank() && !URL_PATTERN.containsMatchIn(it) }
            ?.take(160)
            ?: point?.formatCoordinates()
            ?: "Ubicación compartida"
        return SharedLocation(
            rawText = normalized,
            label = label,
            url = url,
            point = point,
            receivedAtMillis = receivedAtMillis
        )
    }

    fun refineLocation(location: SharedLocation, requestUrl: String, html: String): SharedLocation {
        val withUrlName = withUrlName(location, requestUrl)
        // Once the request URL yields a point, the HTML is not searched.
        if (withUrlName.point != null) return withUrlName

        val placeName = extractPlaceName(requestUrl) ?: return withUrlName
        // Takes the first JSON entry whose first group equals the !1s place name, ignoring case;
        // out-of-range or non-finite coordinates leave point null.
        val coordinates = JSON_COORDS_PATTERN.findAll(html)
            .firstOrNull { it.groupValues.getOrNull(1)?.equals(placeName, ignoreCase = true) == true }
            ?.let { match ->
                val lat = match.groupValues.getOrNull(2)?.toDoubleOrNull()
                val lon = match.groupValues.getOrNull(3)?.toDoubleOrNull()
                if (lat != null && lon != null && lat.isFinite() && lon.isFinite() &&
                    lat in -90.0..90.0 && lon in -180.0..180.0
                ) {
                    GeoPoint(lat, lon)
                } else {
                    null
                }
            }
        return withUrlName.copy(point = coordinates)
    }

    fun withUrlName(location: SharedLocation, requestUrl: String): SharedLocation {
        // Reparses the old label plus the request URL so either can supply the point; the old
        // point is kept only when neither has one.
        val rescue = parseLocation(
            text = listOf(location.label, requestUrl).joinToString("\n"),
            receivedAtMillis = location.receivedAtMillis
        )
        // Label comes from the /maps/place/ path segment, decoded with whitespace runs collapsed,
        // else the old label when the URL is malformed or lacks that segment.
        val label = runCatching { URI(requestUrl) }.getOrNull()
            ?.rawPath
            ?.let { PLACE_PATH_PATTERN.find(it) }
            ?.groupValues
            ?.getOrNull(1)
            ?.let(::decodeUrlComponent)
            ?.replace(Regex("\\s+"), " ")
            ?.trim()
            ?.take(160)
            ?.takeIf { it.isNotBlank() }
            ?: location.label
        return location.copy(
            label = label,
            url = requestUrl,
            point = rescue.point ?: location.point
        )
    }

    companion object {
        val URL_PATTERN = Regex("https?://[^\\s\\u00A0\\u200B\\uFEFF\\[\\]()<>{}\\\"']+")
        val QUERY_COORDS_PATTERN =
            Regex("(?:[?&](?:q|query|destination|origin|center|ll)=)(-?\\d{1,2}(?:\\.\\d+)?)[, ]+(-?\\d{1,3}(?:\\.\\d+)?)")
        val AT_COORDS_PATTERN =
            Regex("/@(-?\\d{1,2}(?:\\.\\d+)?),(-?\\d{1,3}(?:\\.\\d+)?)")
        val DATA_COORDS_PATTERN =
            Regex("!3d(-?\\d{1,2}(?:\\.\\d+)?).*?!4d(-?\\d{1,3}(?:\\.\\d+)?)")
        val BARE_COORDS_PATTERN =
            Regex("(?<![\\d.])(-?\\d{1,2}\\.\\d{4,})[, ]+(-?\\d{1,3}\\.\\d{4,})(?![\\d.])")
        val PLACE_NAME_PATTERN = Regex("!1s([^!/?&#]+)")
        val PLACE_PATH_PATTERN = Regex("/maps/place/([^/]+)")
        val JSON_COORDS_PATTERN =
            Regex("\\[\\s*\\\"(0x[0-9a-f]+:0x[0-9a-f]+)\\\"\\s*,\\s*\\\"(?:\\\\.|[^\\\"\\\\])*\\\"\\s*,\\s*\\[\\s*(-?\\d{1,2}(?:\\.\\d+)?)\\s*,\\s*(-?\\d{1,3}(?:\\.\\d+)?)\\s*]")

        /**
         * URLDecoder throws on malformed escapes, and the input is then returned unchanged; '+'
         * decodes to a space.
         */
        fun decodeUrlComponent(value: String): String =
            runCatching {
                URLDecoder.decode(value, StandardCharsets.UTF_8.name())
            }.getOrDefault(value)

        fun extractPlaceName(url: String): String? =
            PLACE_NAME_PATTERN.find(url)?.groupValues?.getOrNull(1)
                ?.let(::decodeUrlComponent)
                ?.takeIf { it.isNotBlank() }

        fun buildEmbedUrl(mapUrl: String): String? {
            val uri = runCatching { URI(mapUrl) }.getOrNull() ?: return null
            val placeName = uri.rawPath
                ?.let { PLACE_PATH_PATTERN.find(it) }
                ?.groupValues
                ?.getOrNull(1)
                ?.let(::decodeUrlComponent)
                ?.trim()
                ?.take(512)
                ?.takeIf { it.isNotBlank() }
                ?: return null
            // A URL without a !1s place name yields null.
            extractPlaceName(mapUrl) ?: return null
            return buildString {
                append("https://maps.google.com/maps?q=")
                append(URLEncoder.encode(placeName, StandardCharsets.UTF_8.name()))
                append("&output=embed")
            }
        }
    }
}
