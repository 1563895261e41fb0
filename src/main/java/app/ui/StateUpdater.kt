package app.ui

import androidx.compose.runtime.MutableState
import app.location.LocationSample

/**
 * The live-location listener of OfferOverlayHandler's last mode (kind 1, the only one built): each
 * published fix goes to AppActions.acceptSample with the route and sample states.
 */
class StateUpdater(
    private val routeState: MutableState<Any?>,
    private val sampleState: MutableState<Any?>,
    kind: Int,
) : (LocationSample?) -> Unit {
    override fun invoke(sample: LocationSample?) {
        AppActions.acceptSample(routeState = routeState, sampleState = sampleState, sample = sample)
    }
}
