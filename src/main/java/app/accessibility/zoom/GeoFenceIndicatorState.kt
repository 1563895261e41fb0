/*
 * Holds an offer's geo-fence indicator phase with its visibility, expiry and pending-start times.
 */
package app.accessibility.zoom

internal data class GeoFenceIndicatorState(
    val offerKey: String? = null,
    val phase: PickupCheckState = PickupCheckState.HIDDEN,
    val visibleAfterMillis: Long = 0L,
    val expiresAtMillis: Long? = null,
    val pendingStartedAtMillis: Long? = null
)
