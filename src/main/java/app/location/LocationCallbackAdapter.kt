package app.location

import android.location.Location
import android.location.LocationListener

class LocationCallbackAdapter(
    private val callback: (LocationSample) -> Unit,
) : LocationListener {
    /**
     * Fixes for which toRecentSample returns null are ignored, so the callback sees only accepted
     * samples.
     */
    override fun onLocationChanged(location: Location) {
        LocationFinder.toRecentSample(location)?.let(callback)
    }
}
