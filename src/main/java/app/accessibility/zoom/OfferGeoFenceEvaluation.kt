package app.accessibility.zoom

import app.delivery.ZoneType

/** Result of checking an offer against the configured geo-fence zones. */
data class OfferGeoFenceEvaluation(
    val allowed: Boolean,
    val definitive: Boolean,
    val reason: String? = null,
    val blockedPickup: Boolean = false,
    val zoneType: ZoneType? = null,
    val matchedZoneName: String? = null,
    val expectedZoneNames: List<String> = emptyList()
)
