/*
 * Holds the values of a driver-profile editing form, with numeric, zone and keyword fields kept as
 * raw text, and turns them into a DriverProfile through resolveSettings. Each text field is parsed
 * with parseDecimal, parseDistanceFareRules or parseGeoZones. Enum and Boolean choices are copied
 * over unchanged. Because the result is built with copy on the fallback profile, any DriverProfile
 * field not named here keeps the fallback's value.
 */
package app.ui

import app.delivery.AutomationMode
import app.delivery.NavigationAssistantMode
import app.delivery.CleanupMode
import app.delivery.DriverProfile
import app.delivery.OfferStrategy
import app.delivery.RoutingMode
import app.delivery.SpecialServiceRule
import app.delivery.ZoneType
import app.ui.AppActions.parseDecimal
import app.ui.AppActions.parseDistanceFareRules
import app.ui.AppActions.parseGeoZones

/**
 * Whole-number fields are parsed as decimals and then truncated, so "7.9" becomes 7. A parsed
 * number that falls out of range is clamped rather than replaced by the fallback value. For
 * example, "-3" pickup minutes becomes 0, history retention "5" becomes 15 and "2000" becomes
 * 1440, and journey retention is held to 1..365 days. The exception is the manual fare increment,
 * where zero or a negative value falls back. The fixed-destination flag ends up true only when it
 * is checked and the entered zone text parses to at least one FAVORITE zone. Special rules are
 * replaced by at most one rule. That rule exists only when both its name and keywords are
 * non-blank, and its unparsed thresholds become 0.0 rather than the fallback's values.
 */
data class ProfileDraft(
    val name: String,
    val currency: String,
    val automationMode: AutomationMode,
    val offerStrategy: OfferStrategy,
    val routingMode: RoutingMode,
    val navigationAssistantMode: NavigationAssistantMode,
    val automationConsent: Boolean,
    val cleanupMode: CleanupMode,
    val minimumGrossPerTotalKm: String,
    val distanceRateBands: String,
    val minimumGrossPerHour: String,
    val minimumFare: String,
    val minimumRating: String,
    val minimumCompletedRides: String,
    val maximumPickup: String,
    val maximumPickupMinutes: String,
    val minimumTrip: String,
    val maximumTrip: String,
    val nearbyDetourTolerance: String,
    val maximumActiveDeliveryDelayMinutes: String,
    val maximumActiveRouteBacktrack: String,
    val excludedZones: String,
    val geoZones: String,
    val fixedDestinationZoneEnabled: Boolean,
    val blockedKeywords: String,
    val allowPassengerTransportServices: Boolean,
    val passengerTransportKeywords: String,
    val specialName: String,
    val specialKeywords: String,
    val specialMinimumFare: String,
    val specialMinimumPerKm: String,
    val specialMinimumPerHour: String,
    val specialAllowStops: Boolean,
    val specialRequireConfirmation: Boolean,
    val manualFareIncrement: String,
    val maximumOffersPerMinute: String,
    val minimumSecondsBetweenOffers: String,
    val pauseAfterConsecutiveErrors: String,
    val acceptMultiStop: Boolean,
    val soundEnabled: Boolean,
    val vibrationEnabled: Boolean,
    val speakIgnoringOffer: Boolean,
    val speakHidingService: Boolean,
    val speakOfferingService: Boolean,
    val speakAcceptedService: Boolean,
    val speakCancelledService: Boolean,
    val speakMultiOrderSaved: Boolean,
    val speakJourneyCompleted: Boolean,
    val historyEnabled: Boolean,
    val historyRetentionMinutes: String,
    val journeyRetentionDays: String,
    val passengerWordsWarningAcknowledged: Boolean = false
) {
    // Builds a profile from the entered text, keeping the fallback's value wherever a field doesn't parse.
    fun resolveSettings(fallback: DriverProfile): DriverProfile = fallback.copy(
        name = name,
        currency = currency,
        automationMode = automationMode,
        automationConsent = automationConsent,
        cleanupMode = cleanupMode,
        minimumGrossPerTotalKm = parseDecimal(minimumGrossPerTotalKm) ?: fallback.minimumGrossPerTotalKm,
        distanceRateBands = parseDistanceFareRules(distanceRateBands) ?: fallback.distanceRateBands,
        minimumGrossPerHour = parseDecimal(minimumGrossPerHour) ?: fallback.minimumGrossPerHour,
        minimumFare = parseDecimal(minimumFare) ?: fallback.minimumFare,
        minimumPassengerRating = parseDecimal(minimumRating) ?: fallback.minimumPassengerRating,
        minimumCompletedRides = parseDecimal(minimumCompletedRides)?.toInt() ?: fallback.minimumCompletedRides,
        maximumPickupKm = parseDecimal(maximumPickup) ?: fallback.maximumPickupKm,
        maximumPickupMinutes = parseDecimal(maximumPickupMinutes)?.toInt()?.coerceAtLeast(0) ?: fallback.maximumPickupMinutes,
        minimumTripKm = parseDecimal(minimumTrip) ?: fallback.minimumTripKm,
        maximumTripKm = parseDecimal(maximumTrip) ?: fallback.maximumTripKm,
        nearbyDetourToleranceKm = parseDecimal(nearbyDetourTolerance)?.coerceAtLeast(0.0) ?: fallback.nearbyDetourToleranceKm,
        maximumActiveDeliveryDelayMinutes = parseDecimal(maximumActiveDeliveryDelayMinutes)?.toInt()?.coerceAtLeast(0) ?: fallback.maximumActiveDeliveryDelayMinutes,
        maximumActiveRouteBacktrackKm = parseDecimal(maximumActiveRouteBacktrack)?.coerceAtLeast(0.0) ?: fallback.maximumActiveRouteBacktrackKm,
        excludedZoneKeywords = excludedZones.split(','),
        geoZones = parseGeoZones(geoZones) ?: fallback.geoZones,
        fixedDestinationZoneEnabled = if (fixedDestinationZoneEnabled)
            parseGeoZones(geoZones).orEmpty().any { it.type == ZoneType.FAVORITE }
        else false,
        blockedKeywords = blockedKeywords.split(','),
        allowPassengerTransportServices = allowPassengerTransportServices,
        passengerTransportKeywords = passengerTransportKeywords.split(','),
        specialServiceRules = if (specialName.isBlank() || specialKeywords.isBlank()) emptyList() else listOf(
            SpecialServiceRule(name = specialName.trim(), keywords = specialKeywords.split(',').map { it.trim() }.filter { it.isNotEmpty() }, minimumFare = parseDecimal(specialMinimumFare) ?: 0.0, minimumPerKm = parseDecimal(specialMinimumPerKm) ?: 0.0, minimumPerHour = parseDecimal(specialMinimumPerHour) ?: 0.0, allowStops = specialAllowStops, requireConfirmation = specialRequireConfirmation)
        ),
        acceptMultiStopServices = acceptMultiStop,
        soundEnabled = soundEnabled,
        vibrationEnabled = vibrationEnabled,
        speakIgnoringOffer = speakIgnoringOffer,
        speakHidingService = speakHidingService,
        speakOfferingService = speakOfferingService,
        speakAcceptedService = speakAcceptedService,
        speakCancelledService = speakCancelledService,
        speakMultiOrderSaved = speakMultiOrderSaved,
        speakJourneyCompleted = speakJourneyCompleted,
        historyEnabled = historyEnabled,
        historyRetentionMinutes = parseDecimal(historyRetentionMinutes)?.toInt()?.coerceIn(15, 1440) ?: fallback.historyRetentionMinutes,
        journeyRetentionDays = parseDecimal(journeyRetentionDays)?.toInt()?.coerceIn(1, 365) ?: fallback.journeyRetentionDays,
        offerStrategy = offerStrategy,
        routingMode = routingMode,
        navigationAssistantMode = navigationAssistantMode,
        manualFareIncrement = parseDecimal(manualFareIncrement)?.takeIf { it > 0.0 } ?: fallback.manualFareIncrement,
        maximumOffersPerMinute = parseDecimal(maximumOffersPerMinute)?.toInt()?.coerceAtLeast(0) ?: fallback.maximumOffersPerMinute,
        minimumSecondsBetweenOffers = parseDecimal(minimumSecondsBetweenOffers)?.toInt()?.coerceAtLeast(0) ?: fallback.minimumSecondsBetweenOffers,
        pauseAfterConsecutiveErrors = parseDecimal(pauseAfterConsecutiveErrors)?.toInt()?.coerceAtLeast(0) ?: fallback.pauseAfterConsecutiveErrors
    )
}
