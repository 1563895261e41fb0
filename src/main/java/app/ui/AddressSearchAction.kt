package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.delivery.DeliveryLocation
import app.delivery.LicenseState
import app.route.PlacesPinResolver
import app.route.ServiceJourneyViewModel
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 resolves an address through the view model; any other kind submits a licence payment reference.
class AddressSearchAction(val kind: Int, val scopeOwner: Any?, val dependency: Any?) : (Any?, Any?, Any?) -> Unit {
    /**
     * The meaning and type of each argument depend on kind, and a mismatched argument throws on
     * its cast before anything is launched.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val address = p1 as String
                val forceGoogleMaps = p2 as Boolean
                val onResult = p3 as (DeliveryLocation?) -> Unit
                // The region hint is read from the current license state on every call, so a change
                // in the regional settings applies to the next search.
                val regionHint = ((dependency as MutableState<*>).value as LicenseState).regional.geocodeRegionHint
                val scope = scopeOwner as ServiceJourneyViewModel
                val cleanQuery = address.trim()
                // Input that is blank after trimming reports null at once and starts no lookup.
                if (cleanQuery.isBlank()) {
                    onResult(null)
                    return
                }
                // The lookup runs in the view model scope, so it is cancelled when the view model
                // is cleared.
                scope.viewModelScope.launch(block = PlacesPinResolver(onResult, scope, forceGoogleMaps, cleanQuery, regionHint))
            }
            else -> {
                val id = p1 as Long
                val method = p2 as String
                val reference = p3 as String
                (scopeOwner as CoroutineScope).launch(block = DeleteJourneyLambda(dependency as RutaRentableApplication, id, method, reference))
            }
        }
    }
}
