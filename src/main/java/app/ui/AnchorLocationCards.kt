package app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliverySource
import app.delivery.GeoPoint
import app.delivery.GooglePlacesSettings
import app.delivery.LicenseState
import app.delivery.TechnicalEvent
import app.location.LocationFinder
import app.location.LocationSample
import app.location.RideActionTask
import app.route.MapLinkResolveJob
import app.route.RouteActionHandler
import app.route.ServiceJourneyViewModel
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.launch
import org.osmdroid.views.MapView

/** The launchers the point cards start (Places autocomplete, location permission). */
typealias ConsentActivityLauncher = ManagedActivityResultLauncher<*, *>

/**
 * The single delivery's pickup and delivery cards (RouteLocationCardLambda 0 and 1) over [delivery].
 * A point comes from a copied Maps link, the current GPS position (named by its address) or Google
 * Places (the chosen address found through AddressSearchAction); the point picked is shown below the
 * cards to confirm: "Usar este punto" sets it as the side's confirmed pin. "Limpiar" shows the side's own
 * point, and there "Quitar pin" keeps only its name.
 */
@Composable
internal fun AnchorLocationCards(delivery: R.c0_2<AnchorDelivery>, license: LicenseState, vm: ServiceJourneyViewModel, app: RutaRentableApplication) {
    val context = LocalContext.current
    val places by app.container.googleApiKeyRepository.keyFlow.collectAsState(GooglePlacesSettings())
    val s = remember { AnchorPointStates() }
    val licenseHolder = remember { mutableStateOf(license) }
    licenseHolder.value = license
    val log: (Any?, Any?, Any?) -> Unit = remember {
        { code, message, state -> app.saveEvent(TechnicalEvent(System.currentTimeMillis(), screen = "ANCHOR_DELIVERY", code = code as String, message = message as String, runtimeState = state as String)) }
    }
    val resolveLink: (Any?, Any?) -> Unit = remember {
        { link, onResult -> vm.viewModelScope.launch { @Suppress("UNCHECKED_CAST") MapLinkResolveJob(vm, link as String, onResult as (DeliveryLocation?) -> Unit).invoke(this) } }
    }
    val gpsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val side = s.awaitingPermission.value
        s.awaitingPermission.value = null
        if (granted) s.gpsRequest.value = side else s.message.value = "Falta el permiso de ubicación. Actívalo para mostrar tu posición."
    }
    // a Places choice gives an address, which the address search turns into the side's point
    val search = remember { AddressSearchAction(0, vm, licenseHolder) }
    val onPlace: (RoutePointType, String, String) -> Unit = { side, query, address ->
        search(address.ifBlank { query }, true, { found: DeliveryLocation? ->
            s.placesPending.value = null
            if (found == null) s.message.value = "No se pudo calcular un pin inicial para la dirección elegida" else s.picked.value = side to found
        })
    }
    @Suppress("UNCHECKED_CAST")
    val placesLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(),
        PlacesResultHandler(license.googlePlacesUserKeyAllowed, log as (String, String, String) -> Unit, s.placesPending, s.source, s.message, s.placesPending, license.regional, context, onPlace, mutableStateOf(false)))
    // the GPS position asked for is read once; its address comes through the pin resolver
    val request = s.gpsRequest.value
    DisposableEffect(request) {
        val resolvePin = ResolvePointLocationRef(vm)
        val cancel = if (request != null) {
            s.gpsReading.value = request
            s.gpsSide.value = request
            s.message.value = request.label
            @Suppress("UNCHECKED_CAST")
            val onFix = RouteActionHandler(request, log, { p: GeoPoint, o: Boolean, d: String, r: Any -> resolvePin(p, o, d, r as (DeliveryLocation) -> Unit) }, s.gpsRequest, s.gpsReading, s.message, s.picked, 3) as (LocationSample?) -> Unit
            LocationFinder.requestLocation(context) { sample -> if (sample != null) s.fix.value = sample; onFix(sample) }
        } else null
        onDispose { cancel?.invoke() }
    }
    // once a GPS position was asked for, its state (LocationStatusText): the search, the message, the last fix and its
    // accuracy, and "Reintentar", which asks again for the same side
    val gpsSide = s.gpsSide.value
    if (gpsSide != null) LocationStatusText(s.gpsReading.value != null, s.message.value, s.fix.value?.point, s.fix.value?.accuracyMeters) {
        OriginDestinationPicker(log, gpsLauncher, s.message, s.gpsRequest, s.awaitingPermission, if (gpsSide == RoutePointType.ORIGIN) 0 else 1).invoke()
    }
    else s.message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall) }
    for (kind in 0..1) {
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color.White), border = BorderStroke(1.dp, Color(0xFFD9DED5))) {
            RouteLocationCardLambda(
                license.googlePlacesUserKeyAllowed, places as GooglePlacesSettings, log, context, license.regional, placesLauncher, delivery, resolveLink, gpsLauncher,
                s.linkReading, s.gpsReading, s.message, s.picked, s.gpsRequest, s.awaitingPermission, s.source, s.placesPending, kind,
            )(this)
        }
    }
    s.picked.value?.let { (side, location) ->
        val own = location == (if (side == RoutePointType.ORIGIN) delivery.value.origin else delivery.value.destination)
        // the side's point is written into the delivery (StateSetter2: 2 the origin, 3 the destination)
        fun set(point: DeliveryLocation) {
            StateSetter2(if (side == RoutePointType.ORIGIN) 2 else 3, delivery) { point }.invoke()
            s.picked.value = null
        }
        // a picked point opens on the osmdroid pin map (ScreenContent3): a tap moves the pin (the first state), and the kept
        // point is confirmed, with RideActionTask's pin note when it was moved
        val map = remember(location) { List(7) { R.c0_2(mutableStateOf<Any?>(if (it == 0) location.point else null)) } to arrayOfNulls<MapView>(1) }
        if (!own && location.point != null) {
            // the map's MapView is paused and detached when the card leaves (DisposableEffectFactory 1: ReleaseHolders, which empties the holder)
            DisposableEffect(map.second, effect = DisposableEffectFactory(1, map.second))
            ScreenContent3(if (side == RoutePointType.ORIGIN) "Punto de recogida" else "Punto de entrega", map.first[0], location.point, map.first[1], map.first[2],
            map.first[3], map.first[4], map.first[5], map.second, map.first[6], { s.picked.value = null },
            { _: Any? -> RideActionTask({ kept: DeliveryLocation -> set(kept) }, null, mutableStateOf(location.label), map.first[0], location.point, mutableStateOf(location.confirmPin(location.label).sourceText), 1).invoke() },
            location,
        ).invoke(R.p(currentComposer), 0)
        } else Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)) {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(if (side == RoutePointType.ORIGIN) "Punto de recogida" else "Punto de entrega", fontWeight = FontWeight.SemiBold) // guess
                Text(location.label)
                location.point?.formatCoordinates()?.takeIf { it != location.label }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (own) TextButton({ set(DeliveryLocation(label = location.label)) }) { Text("Quitar pin") } // guess
                    else {
                        TextButton({ s.picked.value = null }) { LocationActionSlots.discardLocation(this) }
                        TextButton({ set(location.confirmPin(location.label)) }) { Text("Usar este punto") } // guess
                    }
                }
            }
        }
    }
}

/** The point cards' states (see RouteLocationCardLambda). */
private class AnchorPointStates {
    val linkReading = R.c0_2(mutableStateOf<RoutePointType?>(null))
    val gpsReading = R.c0_2(mutableStateOf<RoutePointType?>(null))
    val message = R.c0_2(mutableStateOf<String?>(null))
    val picked = R.c0_2(mutableStateOf<Pair<RoutePointType, DeliveryLocation>?>(null))
    val gpsRequest = R.c0_2(mutableStateOf<RoutePointType?>(null))
    val awaitingPermission = R.c0_2(mutableStateOf<RoutePointType?>(null))
    val source = R.c0_2(mutableStateOf(DeliverySource.EXTERNAL))
    val placesPending = R.c0_2(mutableStateOf<RoutePointType?>(null))
    val gpsSide = R.c0_2(mutableStateOf<RoutePointType?>(null))
    val fix = R.c0_2(mutableStateOf<LocationSample?>(null))
}
