/*
 * Reduces addresses and region hints to a canonical lowercase form and combines them with a hashed
 * reference-point fingerprint and a revision into a GeocodeCacheKey. Inputs that differ only in
 * case, accents, punctuation, ampersand encoding or spacing therefore map to the same key.
 * Reference points are snapped to a grid, deduplicated and sorted before hashing, so nearby points
 * and list order do not change the key.
 */
package app.geocode

import app.delivery.GeoPoint
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Locale
import kotlin.math.roundToInt

object AddressNormalizer {
    /**
     * Matches the nonspacing marks that NFD decomposition splits off accented letters.
     */
    val DIACRITICS_PATTERN = "\\p{Mn}+".toRegex()
    val NON_ALPHANUMERIC_PATTERN = "[^\\p{L}\\p{N}]+".toRegex()
    val WHITESPACE_PATTERN = "\\s+".toRegex()

    fun normalizeAddress(address: String): String {
        // The double-escaped form must be replaced first. Otherwise "&amp;amp;" would leave a
        // stray "amp" token.
        val htmlEntityDoubleDecoded = address.replace("&amp;amp;", " ", ignoreCase = true)
        val htmlEntitySingleDecoded = htmlEntityDoubleDecoded.replace("&amp;", " ", ignoreCase = true)
        // A bare ampersand left after entity removal also becomes a separator.
        val htmlAmpDecoded = htmlEntitySingleDecoded.replace('&', ' ')
        // For example "Café" decomposes into "Cafe" plus a combining accent, which the pattern
        // removes, leaving "Cafe".
        val withoutDiacritics = Normalizer.normalize(htmlAmpDecoded, Normalizer.Form.NFD)
            .replace(DIACRITICS_PATTERN, "")

        // Example: " 12, Main-St. " becomes "12 main st", because each run of non-letters and
        // non-digits turns into one space and the ends are trimmed.
        return withoutDiacritics.lowercase(Locale.ROOT)
            .replace(NON_ALPHANUMERIC_PATTERN, " ")
            .trim()
            .replace(WHITESPACE_PATTERN, " ")
    }

    fun createCacheKey(
        address: String,
        purpose: GeocodePurpose,
        regionHint: String,
        referencePoints: List<GeoPoint>,
        contextRevision: Long
    ): GeocodeCacheKey {
        val normalized = normalizeAddress(address)
        // The region hint goes through the same normalization, so hint spelling differences do not
        // split cache entries either.
        val normalizedRegion = normalizeAddress(regionHint)
        val fingerprint = createReferenceFingerprint(referencePoints)

        return GeocodeCacheKey(
            normalizedAddress = normalized,
            purpose = purpose,
            normalizedRegionHint = normalizedRegion,
            referenceFingerprint = fingerprint,
            contextRevision = contextRevision
        )
    }

    private fun createReferenceFingerprint(referencePoints: List<GeoPoint>): String {
        // Every empty list shares the literal "none" instead of a hash.
        if (referencePoints.isEmpty()) return "none"

        // Grid step in degrees; for example latitude 52.0 / 0.0016 = 32500, and points that round
        // into the same cell produce one entry.
        val bucket = 0.0016
        val fingerprint = referencePoints.map { point ->
            val latBucket = (point.latitude / bucket).roundToInt()
            val lonBucket = (point.longitude / bucket).roundToInt()
            "$latBucket,$lonBucket"
        }.distinct().sorted().joinToString(";")

        // Yields 64 lowercase hex characters, two per digest byte.
        return MessageDigest.getInstance("SHA-256")
            .digest(fingerprint.toByteArray())
            .joinToString("") { byte -> "%02x".format(byte) }
    }
}
