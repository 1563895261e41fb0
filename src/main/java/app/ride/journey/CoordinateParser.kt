/*
 * Pulls a latitude/longitude pair out of possibly URL-encoded text and builds a GeoPoint from it,
 * returning null rather than throwing on any failure.
 */
package app.ride.journey

import app.delivery.GeoPoint
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object CoordinateParser {
    /**
     * Each number needs four or more decimals and a comma or semicolon between them; "4.6097,
     * -74.0817" yields 4.6097 and -74.0817, while "4.6,-74.08" does not match.
     */
    val COORD_PAIR_REGEX =
        Regex("(-?[0-9]{1,2}\\.[0-9]{4,})\\s*[,;]\\s*(-?[0-9]{1,3}\\.[0-9]{4,})")
    val LAT_KEY_REGEX = Regex("(^|[._:/-])(lat|latitude)([._:/-]|$)", RegexOption.IGNORE_CASE)
    val LNG_KEY_REGEX = Regex("(^|[._:/-])(lng|lon|long|longitude)([._:/-]|$)", RegexOption.IGNORE_CASE)
    val DECIMAL_REGEX = Regex("^-?[0-9]{1,3}\\.[0-9]{4,}$")

    fun makeCoordinate(latitude: Double?, longitude: Double?): GeoPoint? {
        if (latitude == null || longitude == null) return null
        return runCatching { GeoPoint(latitude, longitude) }.getOrNull()
    }

    fun parseCoordinate(value: String): GeoPoint? {
        if (value.isBlank()) return null
        // Malformed percent escapes make decode throw, and the raw text is then searched instead.
        val decoded = runCatching {
            URLDecoder.decode(value, StandardCharsets.UTF_8.name())
        }.getOrElse { value }
        // Busca SOLO pares decimales explícitos (ambas dimensiones con decimales y separador).
        return COORD_PAIR_REGEX.find(decoded)?.let { match ->
            makeCoordinate(match.groupValues[1].toDoubleOrNull(), match.groupValues[2].toDoubleOrNull())
        }
    }
}
