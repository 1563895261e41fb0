package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.AnchorDelivery

/**
 * The text of a single delivery's point as the driver types it (RouteLocationCardLambda): kind 10
 * the pickup's, 11 the delivery's. Only the name changes; a pin already set stays.
 */
class StateCallback(private val state: MutableState<*>, private val kind: Int) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: String) {
        val delivery = state as MutableState<AnchorDelivery>
        delivery.value = if (kind == 10) delivery.value.copy(origin = delivery.value.origin.copy(label = text))
        else delivery.value.copy(destination = delivery.value.destination.copy(label = text))
    }
}
