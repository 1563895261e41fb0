/*
 * Resumes a suspended coroutine from the Geocoder listener: addresses resume it with a list copy
 * and an error resumes it with a GeocodeException; both are ignored once the continuation is
 * inactive.
 */
package app.location

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CancellableContinuation

class GeocodeCallback(val continuation: CancellableContinuation<List<Address>>) : Geocoder.GeocodeListener {
    override fun onError(errorMessage: String?) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(GeocodeException("Android geocoder failed")))
        }
    }

    override fun onGeocode(addresses: MutableList<Address>) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(addresses.toList()))
        }
    }
}
