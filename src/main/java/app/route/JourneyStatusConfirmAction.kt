/*
 * Applies a user's manual confirmation of a journey's outcome. When a delivery in the current
 * route plan links to the journey, the view model's delivery confirmation takes over. Otherwise
 * the journey record is rewritten with the confirmed stage and a user-confirmed event, then the
 * accessibility service is told to close or clean up the journey.
 */
package app.route

import app.delivery.DeliveryState
import app.delivery.EventSource
import app.delivery.JourneyStage
import app.delivery.ServiceJourneyEvent
import app.ride.journey.SelectionCleanupTask
import com.rutarentable.app.capture.RideAccessibilityService
import kotlinx.coroutines.flow.first

internal data class JourneyStatusConfirmAction(
    val store: ServiceJourneyViewModel,
    val resolution: DeliveryState,
    val journeyId: String
) {

    suspend fun run() {
    val currentPlan = store.tripRepository.routePlan.first()
    val matchingDelivery = currentPlan.deliveries.firstOrNull { it.linkedJourneyId == journeyId }
    // A linked delivery takes priority, so the journey record is not touched directly here.
    if (matchingDelivery != null) {
        store.confirmDeliveryResolution(matchingDelivery.id, resolution)
        return
    }

    val now = System.currentTimeMillis()
    val profile = store.profileRepository.profileFlow.first()
    val journeys = store.serviceJourneyRepository.journeys.first()
    // An unknown journey id ends the action silently.
    val journey = journeys.firstOrNull { it.id == journeyId } ?: return

    val newStage = when {
        // STILL_ACTIVE keeps the journey's stage; every other resolution is mapped through the
        // view model.
        resolution == DeliveryState.STILL_ACTIVE -> journey.currentStage
        else -> store.toJourneyStatus(resolution)
    }
    val isClosed = newStage == JourneyStage.COMPLETED || newStage == JourneyStage.CANCELLED
    // A non-closing confirmation writes null, clearing any earlier end time because copy
    // overwrites the field.
    val endedAt = if (isClosed) now else null
    val label = store.statusMessage(resolution)
    val statusText = "Estado confirmado manualmente: $label"

    val event = ServiceJourneyEvent(
        timestampMillis = now,
        stage = newStage,
        confidence = "USER_CONFIRMED",
        statusText = label,
        evidence = EventSource.USER_CONFIRMED,
        reason = statusText,
        packageName = "com.rutarentable.app",
        operationalScreenVisible = false
    )

    val updatedJourney = journey.copy(
        endedAtMillis = endedAt,
        currentStage = newStage,
        confidence = "USER_CONFIRMED",
        paymentConfirmedAtMillis = now,
        description = statusText,
        events = journey.events + event
    )

    // Retention is clamped to 1..365 days before conversion, e.g. 30 days passes 43200.
    val keepDays = profile.journeyRetentionDays.coerceIn(1, 365)
    store.serviceJourneyRepository.updateJourney(updatedJourney, keepDays * 24 * 60)

    if (isClosed) {
        RideAccessibilityService.onJourneyClosed(journeyId)
    } else {
        // When no service instance exists, the cleanup post is skipped.
        val service = RideAccessibilityService.instance
        service?.mainHandler?.post(SelectionCleanupTask(service, journeyId, 2))
    }
}
}
