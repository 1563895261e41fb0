/*
 * Runs the synchronous Geocoder name lookup from a suspend call, returning an empty list when the
 * geocoder gives null.
 */
package app.location

import android.location.Address
import android.location.Geocoder

class ForwardGeocodeLambda(private val geocoder: Geocoder, private val locationName: String, private val maxResults: Int) {
    suspend fun invoke(): List<Address> {
        return geocoder.getFromLocationName(locationName, maxResults) ?: emptyList()
    }
}
