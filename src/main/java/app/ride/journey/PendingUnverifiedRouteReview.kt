/*
 * Immutable snapshot of an unverified-route review: the detected offer, chosen fare,
 * distance-publication flag, decision, and pending-confirmation flag.
 */
package app.ride.journey

import app.accessibility.zoom.UnverifiedRouteOfferDecision
import app.diagnostics2.DetectedRideOffer

internal data class PendingUnverifiedRouteReview(
    val offer: DetectedRideOffer,
    val selectedFare: Double,
    val distancesPublishedByInDrive: Boolean,
    val decision: UnverifiedRouteOfferDecision,
    val awaitingFinalConfirmation: Boolean
)
