package app.diagnostics2

/** Where the ride distance of a detail screen came from (DetectedRideDetail.rideDistanceSource). */
enum class LocationFix {
    ACCESSIBILITY,
    ESTIMATED,
    UNKNOWN
}
