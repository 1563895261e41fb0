/*
 * Applies a transform to the route plan decoded from the preferences being edited, then writes the
 * three route keys back encrypted.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.automation.RouteStateKeys.CURRENT_LOCATION
import app.automation.RouteStateKeys.DELIVERIES
import app.automation.RouteStateKeys.PREFERRED_STOP_ORDER
import app.delivery.DeliveryRoutePlan

internal suspend fun MutablePreferences.saveRoutePlan(
    store: RoutePlanStore,
    transform: (DeliveryRoutePlan) -> DeliveryRoutePlan,
) {
    val current = store.buildRoutePlan(this)
    val updated = transform(current)
    // An unchanged plan writes nothing, so the stored ciphertext stays exactly as it was.
    if (updated == current) return
    this[CURRENT_LOCATION] = store.routeStorage.encrypt(store.encodeLocation(updated.currentLocation))
    // Each delivery and each stop becomes one line, which matches how buildRoutePlan splits the
    // decrypted text with lineSequence.
    this[DELIVERIES] = store.routeStorage.encrypt(
        updated.deliveries.joinToString(separator = "\n", transform = store::encodeDelivery),
    )
    this[PREFERRED_STOP_ORDER] = store.routeStorage.encrypt(
        updated.preferredStopOrder.joinToString(separator = "\n", transform = store::encodeStop),
    )
}
