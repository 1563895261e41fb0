/*
 * Draws the column for one end of the route: kind 0 shows the pickup (green, step "1", reading and
 * writing origin) and any other kind shows the delivery (blue, step "2", destination). Each card
 * has a label text field, a "Pegar Maps" button and a "GPS actual" button, an optional Google
 * search button, and a clear button. All of these read and write the shared state holders passed
 * in. The two capture buttons are enabled only while neither a Maps read nor a GPS read is in
 * progress for either side, so only one capture can run at a time across both cards. Each click
 * handler is a remembered action object that receives the same holders plus the side index 0 or 1.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.core.GpsIcons
import app.compose.core.MapsIcons
import app.delivery.DeliverySource as DeliveryLocationSource
import app.delivery.GooglePlacesSettings
import app.delivery.RegionalSettings as LocationFeatureState
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation

// Card content for the pickup (kind 0) or delivery (any other kind) point of the route.
// The states, as AnchorLocationCards gives them: originSelection the side whose Maps link is being
// read, destinationSelection the side whose GPS position is being read, originLocation the card's
// message, destinationLocation the point picked for a side (to confirm), gpsOrigin the side asked
// for by GPS, gpsDestination the side waiting for the location permission, pendingExternalLocation
// the side searched in Google Places.
internal class RouteLocationCardLambda(
    private val useExternalMaps: Boolean,
    private val mapsAvailability: GooglePlacesSettings,
    private val onRouteChanged: (Any?, Any?, Any?) -> Unit,
    private val context: Context,
    private val locationState: LocationFeatureState,
    private val mapsLauncher: ConsentActivityLauncher,
    private val routeState: R.c0_2<AnchorDelivery>,
    private val onPickLocation: (Any?, Any?) -> Unit,
    private val gpsLauncher: ConsentActivityLauncher,
    private val originSelection: R.c0_2<RoutePointType?>,
    private val destinationSelection: R.c0_2<RoutePointType?>,
    private val originLocation: R.c0_2<String?>,
    private val destinationLocation: R.c0_2<Pair<RoutePointType, DeliveryLocation>?>,
    private val gpsOrigin: R.c0_2<RoutePointType?>,
    private val gpsDestination: R.c0_2<RoutePointType?>,
    private val locationSource: R.c0_2<DeliveryLocationSource>,
    private val pendingExternalLocation: R.c0_2<RoutePointType?>,
    private val kind: Int,
) {
    /**
     * Called with the parent ColumnScope but does not use it; the layout is a new padded Column
     * that spaces its children 12dp apart.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only 0 selects the pickup card; 1, 2 or any other value renders the delivery card.
        if (kind == 0) {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Step number, title, question and accent colour for the pickup header; the
                    // same green is reused by the Google search button below.
                    RuleTextFields.StepHeader("1", "Recogida", "¿Dónde recoges el pedido?", Color(0xFF3E6500))

                    // Texto de recogida
                    OutlinedTextField(
                        value = routeState.value.origin.label,
                        onValueChange = remember { StateCallback(routeState, 10) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "Recogida") },
                        singleLine = false,
                        maxLines = 3,
                        minLines = 1,
                        shape = RoundedCornerShape(12.dp)
                    )

                    // Acciones
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Highlighted only while the Maps-link read targets ORIGIN. If the read
                        // targets DESTINATION, this button is neither active nor enabled.
                        val dataCaptureLifecycleState5 = originSelection.value == RoutePointType.ORIGIN
                        // True only when no Maps read and no GPS read are pending on either side.
                        // While one is pending, both capture buttons in both cards are disabled.
                        val dataCaptureLifecycleState6 = originSelection.value == null && destinationSelection.value == null
                        val onPinOrigin = remember(onPickLocation, context) {
                            // The keys are only onPickLocation and context, so the action is
                            // rebuilt only when one of those changes; the other captured holders
                            // stay those of the first composition. The trailing 0 is the side
                            // index, and the delivery card passes 1.
                            OriginDestinationAction(onPickLocation, originSelection, context, originLocation, destinationLocation, 0)
                        }
                        RuleTextFields.LocationOptionButton(
                            label = "Pegar Maps",
                            icon = MapsIcons.icon(),
                            active = dataCaptureLifecycleState5,
                            enabled = dataCaptureLifecycleState6,
                            onClick = onPinOrigin,
                            modifier = Modifier.weight(1f)
                        )

                        val onGpsOrigin = remember(onRouteChanged, gpsLauncher) {
                            // This builds the GPS action with the same 0 side index. It receives
                            // both gpsOrigin and gpsDestination, so it can record the requested
                            // side or the side waiting for permission.
                            OriginDestinationPicker(onRouteChanged, gpsLauncher, originLocation, gpsOrigin, gpsDestination, 0)
                        }
                        // Active when the GPS read targets ORIGIN. The enabled check repeats the
                        // same both-idle condition as the Maps button, computed inline.
                        RuleTextFields.LocationOptionButton(
                            label = "GPS actual",
                            icon = GpsIcons.icon(),
                            active = destinationSelection.value == RoutePointType.ORIGIN,
                            enabled = originSelection.value == null && destinationSelection.value == null,
                            onClick = onGpsOrigin,
                            modifier = Modifier.weight(1f)
                        )
                    }

                    // The Google search button appears only when external maps are enabled, the
                    // current location source is EXTERNAL, and the Places settings report that
                    // they are configured. If any of these is false, the button is left out of the
                    // composition rather than shown disabled.
                    if (useExternalMaps && locationSource.value == DeliveryLocationSource.EXTERNAL && mapsAvailability.isConfigured) {
                        // A pending Places search for either side disables this button in both
                        // cards until that search clears.
                        val dataCaptureLifecycleState7 = pendingExternalLocation.value == null
                        Button(
                            onClick = remember(useExternalMaps, onRouteChanged, mapsAvailability, context, locationState, mapsLauncher) {
                                // routeState, locationSource, originLocation and
                                // pendingExternalLocation are passed in but are not remember keys.
                                // The .let wraps the action in a () -> Unit lambda, which is the
                                // type Button's onClick expects.
                                RoutePointAction(routeState, useExternalMaps, onRouteChanged, mapsAvailability, locationSource, originLocation, context, locationState, mapsLauncher, pendingExternalLocation, 0)
                            }.let { search -> { search.invoke() } },
                            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
                            enabled = dataCaptureLifecycleState7,
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3E6500), contentColor = Color.White),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            // The icon has no content description because the text next to it
                            // already labels the button.
                            Icon(MapsIcons.icon(), contentDescription = null)
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(text = "Buscar con Google")
                        }
                    }

                    // The clear button is shown only when the origin has a confirmed point. Typing
                    // a label alone, with no confirmed point, does not make the button appear.
                    val dataCaptureLifecycleState8 = routeState.value.origin.confirmedPoint()
                    if (dataCaptureLifecycleState8 != null) {
                        // The setter is remembered with no keys, so it keeps the holders from the
                        // first composition. It gets 7 here and 8 in the delivery card. The button
                        // is disabled while a GPS read is in progress.
                        OutlinedButton(
                            onClick = remember { StateSetter(routeState, destinationLocation, 7) }.let { clear -> { clear.invoke() } },
                            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
                            enabled = destinationSelection.value == null,
                            shape = RoundedCornerShape(10.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            // Trash icon with no description, since "Limpiar recogida" already
                            // names the action.
                            Icon(Icons.Filled.DeleteOutline, contentDescription = null)
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(text = "Limpiar recogida")
                        }
                    }
                }
        } else {
                // The delivery branch has the same layout as the pickup branch, but uses
                // destination, the blue colour and side index 1.
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Step "2" header; its blue is reused by the delivery Google search button.
                    RuleTextFields.StepHeader("2", "Entrega", "¿Dónde termina el pedido?", Color(0xFF17628A))

                    // The label is edited through StateCallback with 11, where the pickup field
                    // passes 10, both remembered without keys.
                    OutlinedTextField(
                        value = routeState.value.destination.label,
                        onValueChange = remember { StateCallback(routeState, 11) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "Entrega") },
                        singleLine = false,
                        maxLines = 3,
                        minLines = 1,
                        shape = RoundedCornerShape(12.dp)
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Active only while the Maps-link read targets DESTINATION. The both-idle
                        // enabled condition is the same as in the pickup card, so a pending pickup
                        // read also disables this button.
                        val dataCaptureLifecycleState9 = originSelection.value == RoutePointType.DESTINATION
                        val dataCaptureLifecycleState10 = originSelection.value == null && destinationSelection.value == null
                        val onPinDest = remember(onPickLocation, context) {
                            // The same action type as the pickup card, with side index 1 and the
                            // same remember keys.
                            OriginDestinationAction(onPickLocation, originSelection, context, originLocation, destinationLocation, 1)
                        }
                        RuleTextFields.LocationOptionButton(
                            label = "Pegar Maps",
                            icon = MapsIcons.icon(),
                            active = dataCaptureLifecycleState9,
                            enabled = dataCaptureLifecycleState10,
                            onClick = onPinDest,
                            modifier = Modifier.weight(1f)
                        )

                        val onGpsDest = remember(onRouteChanged, gpsLauncher) {
                            // The GPS action for the delivery side, index 1. It shares gpsOrigin
                            // and gpsDestination with the pickup card's action.
                            OriginDestinationPicker(onRouteChanged, gpsLauncher, originLocation, gpsOrigin, gpsDestination, 1)
                        }
                        // Active when the GPS read targets DESTINATION, and enabled only when both
                        // capture holders are null.
                        RuleTextFields.LocationOptionButton(
                            label = "GPS actual",
                            icon = GpsIcons.icon(),
                            active = destinationSelection.value == RoutePointType.DESTINATION,
                            enabled = originSelection.value == null && destinationSelection.value == null,
                            onClick = onGpsDest,
                            modifier = Modifier.weight(1f)
                        )
                    }

                    // The same three conditions as the pickup search button. When they hold, both
                    // cards show a search button, and both buttons are disabled by the same
                    // pending holder.
                    if (useExternalMaps && locationSource.value == DeliveryLocationSource.EXTERNAL && mapsAvailability.isConfigured) {
                        val dataCaptureLifecycleState11 = pendingExternalLocation.value == null
                        Button(
                            onClick = remember(useExternalMaps, onRouteChanged, mapsAvailability, context, locationState, mapsLauncher) {
                                // The search action is passed the whole routeState plus index 1,
                                // so it can work out which end to fill. Its remember keys match
                                // those of the pickup card's search action.
                                RoutePointAction(routeState, useExternalMaps, onRouteChanged, mapsAvailability, locationSource, originLocation, context, locationState, mapsLauncher, pendingExternalLocation, 1)
                            }.let { search -> { search.invoke() } },
                            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
                            enabled = dataCaptureLifecycleState11,
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF17628A), contentColor = Color.White),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            Icon(MapsIcons.icon(), contentDescription = null)
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(text = "Buscar con Google")
                        }
                    }

                    // The clear button appears only once the destination has a confirmed point.
                    val dataCaptureLifecycleState12 = routeState.value.destination.confirmedPoint()
                    if (dataCaptureLifecycleState12 != null) {
                        // The setter uses 8 for the delivery side. The button is disabled while
                        // any GPS read is pending, matching the pickup card.
                        OutlinedButton(
                            onClick = remember { StateSetter(routeState, destinationLocation, 8) }.let { clear -> { clear.invoke() } },
                            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
                            enabled = destinationSelection.value == null,
                            shape = RoundedCornerShape(10.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            Icon(Icons.Filled.DeleteOutline, contentDescription = null)
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(text = "Limpiar entrega")
                        }
                    }
                }
        }
    }
}
