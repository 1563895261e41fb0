/*
 * Pairs a detected ride offer with when it was last seen.
 */
package app.diagnostics2

data class TimedRideOffer(
    val offer: DetectedRideOffer,
    val lastSeenAtMillis: Long,
)
