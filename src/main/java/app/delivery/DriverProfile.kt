/*
 * Holds one driver's settings as a single immutable value: money thresholds, pickup and trip
 * distance limits, keyword filters, zones, automation and voice switches, history retention and
 * offer pacing. Every field has a default, so a complete profile can be built with no arguments
 * and then adjusted through copy(). The nested enums and lists (WorkMode, DistanceRateBand,
 * GeoZone and the like) are only referenced here, so their meaning comes from those types.
 */
package app.delivery

data class DriverProfile(
    val workMode: WorkMode = WorkMode.DELIVERY_MOTORCYCLE,
    val name: String = "Mi perfil",
    val currency: String = "S/",
    val automationMode: AutomationMode = AutomationMode.OBSERVE,
    val automationConsent: Boolean = false,
    val cleanupMode: CleanupMode = CleanupMode.DISABLED,
    val minimumGrossPerTotalKm: Double = 0.0,
    val distanceRateBands: List<DistanceRateBand> = emptyList(),
    val minimumGrossPerHour: Double = 0.0,
    val minimumFare: Double = 0.0,
    val minimumPassengerRating: Double = 4.6,
    val minimumCompletedRides: Int = 0,
    val maximumPickupKm: Double = 1.5,
    val maximumPickupMinutes: Int = 0,
    val minimumTripKm: Double = 0.0,
    val maximumTripKm: Double = 0.0,
    val nearbyDetourToleranceKm: Double = 1.0,
    val maximumActiveDeliveryDelayMinutes: Int = 10,
    val maximumActiveRouteBacktrackKm: Double = 1.3,
    val excludedZoneKeywords: List<String> = emptyList(),
    val blockedKeywords: List<String> = emptyList(),
    val allowPassengerTransportServices: Boolean = true,
    val passengerTransportKeywords: List<String> = DEFAULT_PASSENGER_TRANSPORT_KEYWORDS,
    val specialServiceRules: List<SpecialServiceRule> = emptyList(),
    val geoZones: List<GeoZone> = emptyList(),
    val fixedDestinationZoneEnabled: Boolean = false,
    val acceptMultiStopServices: Boolean = false,
    val soundEnabled: Boolean = false,
    val vibrationEnabled: Boolean = false,
    val speakIgnoringOffer: Boolean = true,
    val speakHidingService: Boolean = true,
    val speakOfferingService: Boolean = true,
    val speakAcceptedService: Boolean = true,
    val speakCancelledService: Boolean = true,
    val speakMultiOrderSaved: Boolean = true,
    val speakJourneyCompleted: Boolean = true,
    @JvmField val historyEnabled: Boolean = true,
    val historyRetentionMinutes: Int = 24 * 60,
    val journeyRetentionDays: Int = 30,
    val offerStrategy: OfferStrategy = OfferStrategy.LOWEST_PROFITABLE,
    val routingMode: RoutingMode = RoutingMode.PRICE_PER_KM,
    val navigationAssistantMode: NavigationAssistantMode = NavigationAssistantMode.DISABLED,
    val manualFareIncrement: Double = 0.10,
    val maximumOffersPerMinute: Int = 6,
    val minimumSecondsBetweenOffers: Int = 3,
    val pauseAfterConsecutiveErrors: Int = 3
) {
    // The companion keeps the keyword default outside any one instance, so every default-built
    // profile points at the same read-only list.
    companion object {
        /**
         * Default for passengerTransportKeywords: passengerTransportKeywords = emptyList() in
         * copy() replaces these phrases rather than adding to them.
         */
        val DEFAULT_PASSENGER_TRANSPORT_KEYWORDS = listOf(
            "voy yo",
            "soy pasajero",
            "recógeme",
            "llévame",
            "viajo yo",
            "servicio para persona"
        )
    }
}
