package app.ui

import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ApiEventDispatcher(val scope: CoroutineScope, val service: RutaRentableApplication, val kind: Int) : (Any?) -> Unit {
    /**
     * Each call launches one coroutine, and any kind above 2 expects a TechnicalEvent. An argument
     * of the wrong type throws before the launch.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val apiKey = p0 as String
                scope.launch { PlacesKeySaver(service, apiKey) }
            }
            1 -> {
                val enabled = p0 as Boolean
                scope.launch { updatePlacesFeature(service, enabled) }
            }
            2 -> {
                val enabled = p0 as Boolean
                scope.launch(block = AutoOfferUpdateCoroutine(service, enabled))
            }
            else -> {
                val event = p0 as TechnicalEvent
                scope.launch(block = SaveLogCoroutine(service, event))
            }
        }
    }
}
