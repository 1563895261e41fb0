package app.ui

import androidx.compose.runtime.MutableState
import com.rutarentable.app.data.location.CurrentLocationReader

/**
 * Passes each location sample to AppActions.acceptSample, along with the route and sample states
 * given at construction.
 */
private class SampleAcceptorRef(
    private val routeState: MutableState<RouteResult?>,
    private val sampleState: MutableState<CurrentLocationReader.Sample?>
) : (CurrentLocationReader.Sample) -> Unit {
    override fun invoke(sample: CurrentLocationReader.Sample) {
        AppActions.acceptSample(
            routeState = routeState,
            sampleState = sampleState,
            sample = sample
        )
    }
}
