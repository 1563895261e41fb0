/*
 * Saves a journey through the repository with a retention window in minutes. The window comes from
 * retentionDays clamped to 1..365, so 365 days becomes 525600 minutes.
 */
package app.ride.journey

import app.delivery.ServiceJourney
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.capture.RideAccessibilityService

internal suspend inline fun retainJourneyJob(
    application: RutaRentableApplication,
    journey: ServiceJourney,
    service: RideAccessibilityService
) {
    val retentionMinutes = service.settings.retentionDays.coerceIn(1, 365) * 24 * 60
    application.container.journeyRepository.updateJourney(journey, retentionMinutes)
}
