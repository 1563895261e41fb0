package app.location

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges the API 33 geocode listener to a coroutine. It resumes only while the continuation is
 * active, so a cancelled caller is never resumed.
 */
class GeocodeCallback2(
    private val continuation: CancellableContinuation<List<Address>>,
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        if (continuation.isActive) continuation.resume(addresses.toList())
    }

    /**
     * The platform's error text is discarded, and callers always get the same fixed message.
     */
    override fun onError(errorMessage: String?) {
        if (continuation.isActive) {
            continuation.resumeWithException(GeocodeException("Android reverse geocoder failed"))
        }
    }
}
