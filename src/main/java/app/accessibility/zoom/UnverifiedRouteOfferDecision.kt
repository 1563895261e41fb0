/*
 * Collects a fare choice with rejection and incomplete reasons plus per-check coordinate results.
 */
package app.accessibility.zoom

internal data class UnverifiedRouteOfferDecision(
    internal val selectedFare: Double?,
    internal val definitiveRejectionReasons: List<String>,
    internal val incompleteReasons: List<String>,
    internal val unverifiedCoordinateChecks: List<Boolean?>
) {
    /**
     * Accepted only with a fare and both reason lists empty; unverifiedCoordinateChecks plays no
     * part.
     */
    internal val isAccepted: Boolean
        get() = selectedFare != null &&
            definitiveRejectionReasons.isEmpty() &&
            incompleteReasons.isEmpty()
}
