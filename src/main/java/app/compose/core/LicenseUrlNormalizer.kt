package app.compose.core

import java.net.URI
import java.util.Locale

/**
 * Accepts only absolute https URLs with a host, without user info and on the default port. Returns
 * the URL with scheme and host lower-cased, dot segments resolved and any fragment dropped; any
 * other text gives null.
 */
object LicenseUrlNormalizer {
    fun normalizeLicenseUrl(url: String): String? {
        val uri = runCatching { URI(url.trim()).normalize() }.getOrNull() ?: return null
        if (!"https".equals(uri.scheme, ignoreCase = true) || uri.rawUserInfo != null) return null
        if (uri.port != -1 && uri.port != 443) return null
        val host = uri.host?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() } ?: return null
        val path = uri.rawPath.orEmpty()
        // A path that still climbs above the root after normalising is refused.
        if (path.split('/').contains("..")) return null
        return "https://$host$path" + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
