package app.compose.core

import java.net.URI

object RedirectValidator {
    /**
     * Resolves a Location header against the URL that answered with it; the target must pass
     * LicenseUrlNormalizer, otherwise null.
     */
    fun resolveRedirect(current: String, location: String): String? =
        runCatching { URI(current).resolve(location.trim()).toString() }.getOrNull()
            ?.let(LicenseUrlNormalizer::normalizeLicenseUrl)
}
