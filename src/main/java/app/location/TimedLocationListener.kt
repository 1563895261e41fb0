package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class TimedLocationListener(
    private val startElapsedNanos: Long,
    private val onPickOnMap: Ref.ObjectRef<LocationSample?>,
    private val onConfirmAddress: AtomicBoolean,
    private val pendingAddress: Handler,
    private val editableAddress: Ref.ObjectRef<Runnable>,
    private val busy: Ref.ObjectRef<Runnable>,
    private val openMapLaunchError: LocationManager,
    private val mapPreviewError: Ref.ObjectRef<LocationListener>,
    private val deliveryCandidate: (LocationSample) -> Unit,
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // Fixes taken up to one second before the start still count as recent.
        val recent = location.elapsedRealtimeNanos >= startElapsedNanos - 1_000_000_000L
        // Unusable fixes return here, before the stored best sample is touched.
        val sample = LocationFinder.toSample(location, System.currentTimeMillis()) ?: return
        // The best sample so far is kept even from fixes too old or inaccurate to end the search
        // early.
        onPickOnMap.element = onPickOnMap.element?.let {
            LocationFinder.pickBetter(it, sample, System.currentTimeMillis())
        } ?: sample
        // A null accuracy counts as inaccurate.
        val accurate = sample.accuracyMeters?.let { it <= 100f } == true
        // Only a fix that is both recent and within 100 m ends the search. finish receives this
        // fix, not the stored best one.
        if (recent && accurate) {
            LocationFinder.finish(
                onConfirmAddress,
                pendingAddress,
                editableAddress,
                busy,
                openMapLaunchError,
                mapPreviewError,
                deliveryCandidate,
                sample,
            )
        }
    }
}
