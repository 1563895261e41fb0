/*
 * A detected offer with its offered fare, submission time, and optional first-seen time.
 */
package app.ride.journey

import app.diagnostics2.DetectedRideOffer

internal data class SubmittedJourneyOffer(
    val offer: DetectedRideOffer,
    val offeredFare: Double,
    val firstSeenAtMillis: Long?,
    val submittedAtMillis: Long
)
