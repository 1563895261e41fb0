package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.DeliveryLocation

/**
 * Receives the place found for the current GPS position (RouteActionHandler kind 3 hands it to the
 * pin resolver): the request for [endpoint] ends, the point goes to [picked] tagged with its
 * endpoint, as a Places pick does, and the message is cleared. Kind 0 is the only kind the callers
 * pass.
 */
class LocationPickHandler(
    private val endpoint: RoutePointType,
    private val requestPending: MutableState<*>,
    private val picked: MutableState<*>,
    private val message: MutableState<*>,
    private val kind: Int,
) : (DeliveryLocation) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(location: DeliveryLocation) {
        (requestPending as MutableState<Any?>).value = null
        (picked as MutableState<Any?>).value = endpoint to location
        (message as MutableState<Any?>).value = null
    }
}
