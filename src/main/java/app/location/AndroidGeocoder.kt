package app.location

import app.delivery.GeoPoint
import app.geocode.AddressGeocoder
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Implements AddressGeocoder with the platform Geocoder. Both lookups throw IllegalStateException
 * when no geocoder backend is present, instead of returning an empty result.
 */
class AndroidGeocoder(context: Context) : AddressGeocoder {
    private val context = context.applicationContext
    /**
     * The locale is captured once at construction, so a later change to the default locale does
     * not affect results.
     */
    private val locale = Locale.getDefault()

    constructor(application: RutaRentableApplication) : this(application.applicationContext)

    override suspend fun forwardGeocode(query: String, maxResults: Int): List<GeoPoint> {
        if (!Geocoder.isPresent()) throw IllegalStateException("Android geocoder is unavailable")
        val geocoder = Geocoder(context, locale)
        // On API 33 and later the listener overload is used, which does not block. Older releases
        // call the blocking overload on the IO dispatcher.
        val addresses = if (Build.VERSION.SDK_INT >= 33) {
            suspendCancellableCoroutine<List<Address>> { continuation ->
                geocoder.getFromLocationName(query, maxResults, GeocodeCallback(continuation))
            }
        } else {
            withContext(Dispatchers.IO) {
                @Suppress("DEPRECATION")
                geocoder.getFromLocationName(query, maxResults).orEmpty()
            }
        }
        // An address whose GeoPoint construction throws is dropped, and the rest of the lookup
        // still succeeds.
        return addresses.mapNotNull {
            runCatching { GeoPoint(it.latitude, it.longitude) }.getOrNull()
        }
    }

    suspend fun reverseGeocode(point: GeoPoint): String? {
        if (!Geocoder.isPresent()) throw IllegalStateException("Android reverse geocoder is unavailable")
        val geocoder = Geocoder(context, locale)
        val address = if (Build.VERSION.SDK_INT >= 33) {
            suspendCancellableCoroutine<List<Address>> { continuation ->
                geocoder.getFromLocation(point.latitude, point.longitude, 1, GeocodeCallback2(continuation))
            }
        } else {
            withContext(Dispatchers.IO) {
                @Suppress("DEPRECATION")
                geocoder.getFromLocation(point.latitude, point.longitude, 1).orEmpty()
            }
        }.firstOrNull() ?: return null

        // Prefer the geocoder's full address line; otherwise build one from the components.
        val fullLine = address.getAddressLine(0)
        // Null or whitespace-only parts are dropped, so a missing house number leaves just the
        // street name.
        val streetParts = listOf(address.thoroughfare, address.subThoroughfare)
            .mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) }
        val street = streetParts.joinToString(" ").trim()
        // Duplicates are compared case-insensitively. For example, locality "Lima" and admin area
        // "LIMA" keep only the first.
        val professional = listOf(
            street,
            address.subLocality,
            address.locality,
            address.adminArea,
        ).mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) }
            .distinctBy { it.lowercase() }
            .joinToString(", ")
        val result = fullLine?.trim()?.takeIf(String::isNotEmpty)
            ?: professional.takeIf(String::isNotBlank)
        // The result is capped at 180 characters. It is null when neither the address line nor any
        // component has text.
        return result?.take(180)
    }
}
