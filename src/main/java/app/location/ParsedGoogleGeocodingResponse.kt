/*
 * Holds parsed geocoding points, the status to report, and an optional failure status.
 */
package app.location

import app.delivery.DirectionsStatus

internal data class ParsedGoogleGeocodingResponse(
    val points: List<LocationPoint>,
    val accountingResult: DirectionsStatus,
    val errorResult: DirectionsStatus?,
)
