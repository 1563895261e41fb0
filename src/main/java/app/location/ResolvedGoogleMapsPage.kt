/*
 * Pairs the final URI after redirects with its response.
 */
package app.location

import java.net.URI

internal data class ResolvedGoogleMapsPage(
    val uri: URI,
    val response: GoogleMapsHttpResponse,
)
