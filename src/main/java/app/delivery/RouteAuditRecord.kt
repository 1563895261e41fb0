/*
 * Holds one audit entry for a route event as an immutable data class: what happened, when, from
 * which source, the locations involved, the stop order before and after, and the distance, delay
 * and limit figures measured for it.
 */
package app.delivery

/**
 * Only eventId, eventType, timestampMillis, source, addedToMultiOrder, reason, origin and
 * destination must be passed, and origin and destination may still be null; every other field
 * defaults to an empty string, empty collection, false or null, so figures that were never
 * measured stay null.
 */
data class RouteAuditRecord(
    val eventId: String,
    val eventType: RouteEvent,
    val timestampMillis: Long,
    val requestId: String = "",
    val journeyId: String? = null,
    val deliveryId: String? = null,
    val source: OrderSource,
    val addedToMultiOrder: Boolean,
    val savedToRouteHistory: Boolean = false,
    val routeHistorySavedAtMillis: Long? = null,
    val auditPersistedAtMillis: Long? = null,
    val reason: String,
    val driverLocation: DeliveryLocation? = null,
    val activeRouteDirectionTarget: DeliveryLocation? = null,
    val origin: DeliveryLocation?,
    val destination: DeliveryLocation?,
    val stateBefore: String = "",
    val stateAfter: String = "",
    val previousStopOrder: List<RouteAuditStop> = emptyList(),
    val assignedStopOrder: List<RouteAuditStop> = emptyList(),
    val baseDistanceKm: Double? = null,
    val combinedDistanceKm: Double? = null,
    val additionalDistanceKm: Double? = null,
    val detourRequired: Boolean? = null,
    val detourDistanceKm: Double? = null,
    val estimatedAdditionalTravelMinutes: Double? = null,
    val estimatedAdditionalCompletionMinutes: Double? = null,
    val maximumDelayMinutes: Double? = null,
    val maximumAllowedDetourKm: Double? = null,
    val maximumAllowedDelayMinutes: Double? = null,
    val pickupBacktrackingKm: Double? = null,
    val maximumAllowedBacktrackingKm: Double? = null,
    val perDeliveryDelayMinutes: Map<String, Double> = emptyMap()
)
