/*
 * Function object that forwards each location sample, together with the route and sample states it
 * holds, to AppActions.acceptSample.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.location.LocationSample

internal class SampleAcceptorRef(
    private val routeState: MutableState<Any?>,
    private val sampleState: MutableState<Any?>
) : (LocationSample) -> Unit {
    override fun invoke(sample: LocationSample) {
        AppActions.acceptSample(
            routeState = routeState,
            sampleState = sampleState,
            sample = sample
        )
    }
}
