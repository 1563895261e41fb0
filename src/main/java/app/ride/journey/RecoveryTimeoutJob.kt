/*
 * Closes out a journey whose recovery window ran out, then drops it from the route plan. When
 * recovery timeout is enabled, the journey is rewritten as CLOSED_UNKNOWN and flagged for review.
 * It also gets a final recovery event before being saved with a retention window. Otherwise the
 * repository only saves journeys JSON for that id. The route plan cleanup runs in both cases.
 */
package app.ride.journey

import app.delivery.DeliveryPersistence
import app.delivery.EventSource
import app.delivery.JourneyStage
import app.delivery.ServiceJourney
import app.delivery.ServiceJourneyEvent
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.capture.RideAccessibilityService

internal suspend inline fun recoveryTimeoutJob(
    service: RideAccessibilityService,
    journey: ServiceJourney,
    timestamp: Long
) {
    val container = (service.applicationContext as RutaRentableApplication).container
    if (service.settings.recoveryTimeoutEnabled) {
        val updated = journey.copy(
            endedAtMillis = timestamp,
            currentStage = JourneyStage.CLOSED_UNKNOWN,
            closureReason = "RECOVERY_TIMEOUT",
            requiresReview = true,
            description = "El seguimiento anterior venció antes de poder reconectarse",
            events = journey.events + ServiceJourneyEvent(
                timestampMillis = timestamp,
                stage = JourneyStage.CLOSED_UNKNOWN,
                confidence = "RECOVERY_TIMEOUT",
                statusText = "Seguimiento anterior vencido",
                evidence = EventSource.RECOVERY,
                reason = "No se encontró una pantalla operativa vinculable dentro del plazo seguro",
                packageName = "sinet.startup.inDriver",
                operationalScreenVisible = false
            )
        )
        // retentionDays is clamped to 1..365 and then turned into minutes. For example, 30 days
        // gives 30 * 24 * 60 = 43200.
        val retentionMinutes = service.settings.retentionDays.coerceIn(1, 365) * 24 * 60
        container.journeyRepository.updateJourney(updated, retentionMinutes)
    } else {
        container.journeyRepository.saveJourneysJson(journey.id)
    }
    container.routePlanStore.updateRoutePlan { plan ->
        plan.copy(
            deliveries = plan.deliveries.filterNot {
                // Both conditions must hold, so a delivery with the same id under another
                // persistence owner stays in the plan.
                it.id == journey.id && it.persistenceOwner == DeliveryPersistence.LEGACY_JOURNEY
            }
        )
    }
}
