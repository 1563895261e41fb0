/*
 * Tries to fill in a missing point for a shared location from its map URL. It returns the input
 * unchanged when a point already exists, when there is no URL, or when the URL fails the
 * allowed-host check. Otherwise it tries, in order, the final redirected URL, the fetched page's
 * HTML, and an embed page built from the final URL. It returns as soon as one of these yields a
 * point.
 */
package app.location

import app.delivery.SharedLocation
import kotlinx.coroutines.CoroutineScope
import java.net.URI

internal class ReverseGeocodeTask(
    private val geocodeResult: SharedLocation,
    private val resolver: GeocodeCache,
) {
    suspend fun resolve(coroutineScope: CoroutineScope): SharedLocation {
        if (geocodeResult.point != null) {
            return geocodeResult
        }
        val sourceUrl = geocodeResult.url ?: return geocodeResult
        // A malformed URL makes the URI constructor throw, which counts as not allowed.
        val safeUrl = runCatching { resolver.isAllowedMapsUrl(URI(sourceUrl)) }.getOrDefault(false)
        if (!safeUrl) {
            return geocodeResult
        }
        // Any exception in this block yields the original location rather than a partial one.
        return runCatching {
            val resolved = resolver.fetchWithRedirects(URI(sourceUrl)) ?: return geocodeResult
            val finalUrl = resolved.uri.toASCIIString()
            val withFinalUrl = resolver.parser.withUrlName(geocodeResult, finalUrl)
            if (withFinalUrl.point != null) {
                return withFinalUrl
            }
            var withPageMetadata = resolved.response.bodyPrefix
                ?.takeIf { HeaderPatterns.isHtmlContentType(resolved.response.contentType) }
                ?.let { body -> resolver.parser.refineLocation(withFinalUrl, finalUrl, body) }
                ?: withFinalUrl
            if (withPageMetadata.point != null) {
                return withPageMetadata
            }
            // Fall back to the embed page derived from the resolved URL.
            val embedUrl = UrlCoordinateParser.buildEmbedUrl(finalUrl) ?: return withPageMetadata
            val embedded = resolver.fetchWithRedirects(URI(embedUrl)) ?: return withPageMetadata
            withPageMetadata = embedded.response.bodyPrefix
                ?.takeIf { HeaderPatterns.isHtmlContentType(embedded.response.contentType) }
                ?.let { body -> resolver.parser.refineLocation(withPageMetadata, finalUrl, body) }
                ?: withPageMetadata
            withPageMetadata
        }.getOrDefault(geocodeResult)
    }
}
