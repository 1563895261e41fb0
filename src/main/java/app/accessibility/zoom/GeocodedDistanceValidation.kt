package app.accessibility.zoom

/**
 * Straight-line pickup and trip distances from geocoded coordinates, and
 * whether each of them matches.
 */
internal data class GeocodedDistanceValidation(
    val status: VerificationResult,
    val pickupStraightKm: Double?,
    val tripStraightKm: Double?,
    val pickupMatches: Boolean?,
    val tripMatches: Boolean?
)
