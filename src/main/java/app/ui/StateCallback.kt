package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.AnchorDelivery

/**
 * The text of a single delivery's point as the driver types it (RouteLocationCardLambda): kind 10
 * the pickup's, 11 the delivery's. Only the name changes; a pin already set stays. Kind 4 is the
 * outcome of saving an imported profile (OfferOverlayHandler kind 2): its message goes to the state.
 */
class StateCallback(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (kind == 4) {
            // guess: the first commit words neither outcome of the save
            (state as MutableState<String>).value = (value as Result<Unit>).exceptionOrNull()
                ?.let { it.message ?: "No se pudo guardar la configuración importada." } ?: "Configuración importada y guardada"
            return
        }
        val text = value as String
        val delivery = state as MutableState<AnchorDelivery>
        delivery.value = if (kind == 10) delivery.value.copy(origin = delivery.value.origin.copy(label = text))
        else delivery.value.copy(destination = delivery.value.destination.copy(label = text))
    }
}
