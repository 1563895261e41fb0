/*
 * Pairs a detected offer with when it was last seen and its payload.
 */
package app.diagnostics2

data class RankedMatch(
    val offer: DetectedRideOffer,
    val lastSeenAtMillis: Long,
    val match: EncodedPayload,
)
