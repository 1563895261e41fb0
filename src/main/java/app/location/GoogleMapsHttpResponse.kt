/*
 * Holds one fetched reply's status, Location header, content type and optional body.
 */
package app.location

internal data class GoogleMapsHttpResponse(
    val statusCode: Int,
    val redirectLocation: String?,
    val contentType: String?,
    val bodyPrefix: String?,
)
