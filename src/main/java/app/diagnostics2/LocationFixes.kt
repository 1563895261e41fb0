package app.diagnostics2

/** The colour class of a distance text read by OCR: blue is the pickup, green the trip. */
enum class LocationFixes {
    PICKUP_BLUE,
    TRIP_GREEN,
    UNKNOWN
}
