/*
 * Carries the result of an insertion check: eligibility and rejection reasons, base and combined
 * routes, added distance and time, delays keyed by String, the maximum allowed values, and the
 * count of combined sequences evaluated.
 */
package app.delivery

data class RouteInsertionEvaluation(
    @JvmField val eligible: Boolean,
    @JvmField val rejectionReasons: Set<InsertionRejectReason>,
    @JvmField val baseRoute: EstimatedInsertionRoute?,
    @JvmField val combinedRoute: EstimatedInsertionRoute?,
    @JvmField val additionalDistanceKm: Double?,
    @JvmField val estimatedAdditionalTravelMinutes: Double?,
    @JvmField val estimatedAdditionalCompletionMinutes: Double?,
    @JvmField val activeDeliveryDelayMinutes: Map<String, Double>,
    @JvmField val maximumActiveDeliveryDelayMinutes: Double?,
    @JvmField val maximumAllowedAdditionalDistanceKm: Double?,
    @JvmField val maximumAllowedActiveDeliveryDelayMinutes: Double?,
    @JvmField val pickupBacktrackingKm: Double?,
    @JvmField val maximumAllowedPickupBacktrackingKm: Double?,
    @JvmField val evaluatedCombinedSequences: Long
) {
    /**
     * True only when both routes are non-null; either one may be null on its own.
     */
    fun hasBothRoutes(): Boolean = baseRoute != null && combinedRoute != null
}
