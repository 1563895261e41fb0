package app.delivery

/**
 * Either route may be null, and the other nullable figures may be null too.
 */
data class RouteInsertionEvaluation(
    val eligible: Boolean,
    val rejectionReasons: Set<InsertionRejectReason>,
    val baseRoute: EstimatedInsertionRoute?,
    val combinedRoute: EstimatedInsertionRoute?,
    val additionalDistanceKm: Double?,
    val estimatedAdditionalTravelMinutes: Double?,
    val estimatedAdditionalCompletionMinutes: Double?,
    val activeDeliveryDelayMinutes: Map<String, Double>,
    val maximumActiveDeliveryDelayMinutes: Double?,
    val maximumAllowedAdditionalDistanceKm: Double?,
    val maximumAllowedActiveDeliveryDelayMinutes: Double?,
    val pickupBacktrackingKm: Double?,
    val maximumAllowedPickupBacktrackingKm: Double?,
    val evaluatedCombinedSequences: Long
) {
    /**
     * True only when both routes are non-null, so callers can compare them without separate null
     * checks.
     */
    fun hasBothRoutes(): Boolean = baseRoute != null && combinedRoute != null
}
