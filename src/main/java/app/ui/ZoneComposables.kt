/*
 * Compose UI for drawing and editing geographic zones on an osmdroid map: summary cards for each
 * zone kind, a full-width editor dialog, the map with overlaid zoom and location buttons, and
 * small button helpers. zoneEditorDialog keeps the edited zones, the selected type, the figure
 * being drawn, the edit mode and a status message in remembered state, and hands them to
 * GeofenceScreen. zoneMap builds the MapView once through createZoneMapView and redraws it through
 * updateZoneMapView. The MapView is kept in a one-slot array that the zoom and location buttons
 * read and that is detached when the map leaves composition. The overloads taking a composer and a
 * changed value call the composable versions and store an object built from the same arguments.
 */
@file:JvmName("ZoneComposables")

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.ZoneType
import org.osmdroid.views.MapView
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import app.route.RouteActionHandler
import R.emit

/**
 * The accent becomes the card's container colour; ZoneSectionBody lays out the content and takes
 * the same values in a different order.
 */
@Composable
fun zoneSection(title: String, subtitle: String, zones: List<GeoZone>, accent: Color, modifier: Modifier, onAdd: () -> Unit) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = accent)
    ) {
        ZoneSectionBody(zones, onAdd, title, subtitle)
    }
}

/**
 * onDismiss serves both as the dialog's dismiss request and as a GeofenceScreen callback; edits
 * reach the caller only through onSave.
 */
@Composable
fun zoneEditorDialog(initialZones: List<GeoZone>, initialCenter: GeoPoint, currentLocation: GeoPoint?, currentRadius: Float?, permissionGranted: Boolean, adminCode: String?, onRefreshLocation: () -> Unit, onLocationRecenter: () -> Unit, onFigureClosed: (ZoneType, Int) -> Unit, onDismiss: () -> Unit, onSave: (List<GeoZone>) -> Unit) {
    // Keyed on initialZones: a new list from the caller resets the edited zones, while the same
    // instance keeps edits across recompositions.
    val localZones = remember(initialZones) { R.c0_2(mutableStateOf(initialZones)) }
    // Not keyed, so the chosen type, BLOCKED at first, survives a change of initialZones.
    val selectedType = remember { R.c0_2(mutableStateOf(ZoneType.BLOCKED)) }
    // Also keyed on initialZones, so a new zone list drops any half-drawn figure.
    val pendingFigures = remember(initialZones) { R.c0_2(mutableStateOf<List<GeoPoint>>(emptyList())) }
    val mapEditMode = remember { R.c0_2(mutableStateOf(MapEditMode.DRAW)) }
    // Null means no message is shown.
    val statusMessage = remember { R.c0_2(mutableStateOf<String?>(null)) }
    val focusManager = LocalFocusManager.current
    // These lists are rebuilt from localZones on every recomposition; with BLOCKED selected,
    // selectedZones holds the same zones as blockedZones.
    val blockedZones = localZones.value.filter { it.type == ZoneType.BLOCKED }
    val favoriteZones = localZones.value.filter { it.type == ZoneType.FAVORITE }
    val selectedZones = localZones.value.filter {
        it.type == selectedType.value
    }

    // usePlatformDefaultWidth = false lets the content grow past the platform's default dialog
    // width, so the map can fill the screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The filtered lists are passed as new ArrayList copies, and the save callback clears
        // focus before handing the list to onSave.
        @Suppress("UNCHECKED_CAST")
        GeofenceScreen(pendingFigures, selectedType, statusMessage, mapEditMode, permissionGranted, currentRadius, onRefreshLocation, initialCenter, onLocationRecenter, onDismiss, localZones, ArrayList(blockedZones), ArrayList(favoriteZones), s0.b_2(LocalHapticFeedback.current), onFigureClosed as (Any, Any) -> Unit, ArrayList(selectedZones), { focusManager.clearFocus(); onSave(it) }, adminCode, currentLocation)
    }
}

/**
 * Circular 46 dp outlined button with a white fill and no content padding, so a one-character
 * label such as "+" fits in the middle.
 */
@Composable
fun labelButton(label: String, enabled: Boolean = true, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(46.dp),
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.White,
            contentColor = Color(0xFF4E7600)
        ),
        contentPadding = PaddingValues(0.dp),
        content = { Text(label) }
    )
}

/**
 * Same shape as labelButton but always enabled; its content colour matches labelButton's only
 * while locationActive is true and switches to a second colour otherwise.
 */
@Composable
fun statusButton(locationActive: Boolean, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(46.dp),
        shape = CircleShape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.White,
            contentColor = if (locationActive) Color(0xFF4E7600) else Color(0xFF616161)
        ),
        contentPadding = PaddingValues(0.dp),
        content = { StatusIcon(locationActive) }
    )
}

@Composable
fun zoneMap(zones: List<GeoZone>, draftPoints: List<GeoPoint>, selectedType: ZoneType, fallbackCenter: GeoPoint, currentLocation: GeoPoint?, mode: MapEditMode, currentLocationEnabled: () -> Unit, locationRequestInProgress: () -> Unit, onFigureClosed: (List<GeoPoint>) -> Unit, onPermissionRequired: () -> Unit, modifier: Modifier) {
    // The factory runs only once, so the map listeners it installs read these holders to see the
    // latest callbacks, mode and drawn points, not the values from the first composition.
    val currentOnFigureClosed = rememberUpdatedState(onFigureClosed)
    val currentOnPermissionRequired = rememberUpdatedState(onPermissionRequired)
    val mode0 = rememberUpdatedState(mode)
    val draftPointsState = rememberUpdatedState(draftPoints)
    // Holds the MapView built by the factory so the overlay buttons can reach it
    val mapState = remember { arrayOfNulls<MapView?>(1) }
    // A one-slot holder, empty at first, passed to the factory and to every update together with
    // fallbackCenter.
    val centerRef = remember { arrayOfNulls<GeoPoint?>(1) }
    Box(modifier = modifier) {
        // The factory runs once and gets State holders; update runs again on recomposition with
        // plain current values, so changes to zones, draft points, type, mode or location are
        // redrawn.
        AndroidView(
            factory = { context ->
                createZoneMapView(context, fallbackCenter, centerRef, mapState, mode0, draftPointsState, currentOnPermissionRequired, currentOnFigureClosed)
            },
            modifier = Modifier.fillMaxSize(),
            update = { mapView ->
                updateZoneMapView(mapView, mode, centerRef, fallbackCenter, zones, draftPoints, selectedType, currentLocation)
            }
        )
        Column(
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Kind 0 is wired to "+" and kind 1 to "−"; both get mapState, whose slot stays empty
            // until the factory has run.
            labelButton("+", onClick = { ZoomAction(mapState, 0).invoke() })
            labelButton("−", onClick = { ZoomAction(mapState, 1).invoke() })
            // currentLocationEnabled is passed as the request callback and
            // locationRequestInProgress as the recentred report; the icon shows active only while
            // currentLocation is non-null.
            statusButton(locationActive = currentLocation != null, onClick = {
                handleLocationButton(currentLocation, currentLocationEnabled, mapState, locationRequestInProgress)
            })
        }
        // Keyed on Unit, so the effect is set up once; onDispose calls onDetach on the stored
        // MapView when the map leaves composition, so osmdroid can release the map's resources.
        DisposableEffect(Unit) {
            onDispose { mapState[0]?.onDetach() }
        }
    }
}

@Composable
fun textAction(text: String, state: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // true gives a filled Button, false an OutlinedButton with the same text, modifier and
    // onClick, so a selected option stands out from the others.
    if (state) {
        Button(
            onClick = onClick,
            modifier = modifier,
            content = { Text(text) }
        )
    } else {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            content = { Text(text) }
        )
    }
}

/** Java's form of [zoneMap]; ListUpdateAction is its restart block. */
fun zoneMap(zones: List<GeoZone>, draftPoints: List<GeoPoint>, selectedType: ZoneType, fallbackCenter: GeoPoint, currentLocation: GeoPoint?, mode: MapEditMode, currentLocationEnabled: () -> Unit, locationRequestInProgress: () -> Unit, onFigureClosed: (List<GeoPoint>) -> Unit, onPermissionRequired: () -> Unit, modifier: d0.o_2?, composer: R.p, changed: Int) {
    val c = composer.W(-1135611244)
    c.emit { zoneMap(zones, draftPoints, selectedType, fallbackCenter, currentLocation, mode, currentLocationEnabled, locationRequestInProgress, onFigureClosed, onPermissionRequired, d0.realModifier(modifier)) }
    // ListUpdateAction gets exactly the arguments this call received, including modifier in its
    // unconverted form and changed.
    c.t()?.d = ListUpdateAction(zones, draftPoints, selectedType, fallbackCenter, currentLocation, mode, currentLocationEnabled, locationRequestInProgress, onFigureClosed, onPermissionRequired, modifier, changed)
}

/** Java's form of [zoneSection] (the accent as a packed Color); FormContent is its restart block. */
fun zoneSection(title: String, subtitle: String, zones: ArrayList<GeoZone>, accent: Long, modifier: d0.o_2?, onAdd: () -> Unit, composer: R.p, changed: Int) {
    val c = composer.W(1742001630)
    // accent holds a packed Color as a Long; toULong keeps the bits unchanged, so
    // Color(accent.toULong()) rebuilds the same colour.
    c.emit { zoneSection(title, subtitle, zones, Color(accent.toULong()), d0.realModifier(modifier), onAdd) }
    c.t()?.d = FormContent(title, subtitle, zones, accent, modifier, onAdd, changed)
}

/** A zone kind's card body: its name, what it does, how many figures are drawn and the button that draws one more. */
@Composable
fun ZoneSectionBody(zones: List<GeoZone>, onAdd: () -> Unit, title: String, subtitle: String) {
    Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, fontWeight = FontWeight.SemiBold)
        Text(subtitle, style = MaterialTheme.typography.bodySmall)
        // Two figures of 4 and 5 points give "2 figura(s) · 9 puntos"; an empty list shows "Sin
        // dibujar" instead.
        Text(if (zones.isEmpty()) "Sin dibujar" else "${zones.size} figura(s) · ${zones.sumOf { it.points.size }} puntos", style = MaterialTheme.typography.bodySmall)
        TextButton(onClick = onAdd) { Text("Dibujar") }
    }
}

/** The location button's icon; the button's content colour tells an active fix from none. */
@Composable
fun StatusIcon(locationActive: Boolean) {
    // Filled icon with a fix, outlined without; the content description stays the same in both
    // cases.
    Icon(if (locationActive) Icons.Filled.LocationOn else Icons.Outlined.LocationOn, contentDescription = "Mi ubicación")
}

/** RouteActionHandler kind 1 builds the osmdroid map and installs MapTouchListener on it. */
@Suppress("UNCHECKED_CAST")
fun createZoneMapView(context: Context, fallbackCenter: GeoPoint, centerRef: Array<GeoPoint?>, mapState: Array<out MapView?>, mode: State<MapEditMode>, draftPoints: State<List<GeoPoint>>, onClose: State<() -> Unit>, onPointsChanged: State<(List<GeoPoint>) -> Unit>): MapView =
    RouteActionHandler(fallbackCenter, centerRef, mapState, mode, draftPoints, onClose, onPointsChanged, 1).invoke(context) as MapView

/** RouteActionHandler kind 2 draws the zones, the figure in progress and the GPS fix again. */
fun updateZoneMapView(mapView: MapView, mode: MapEditMode, centerRef: Array<GeoPoint?>, fallbackCenter: GeoPoint, zones: List<GeoZone>, draftPoints: List<GeoPoint>, selectedType: ZoneType, currentLocation: GeoPoint?) {
    // Unlike createZoneMapView, this receives mode and the display values as plain values read at
    // each update, and passes the MapView itself to invoke.
    RouteActionHandler(mode, centerRef, fallbackCenter, zones, draftPoints, selectedType, currentLocation, 2).invoke(mapView)
}

/** With no GPS fix the location is asked for; with one the map centres on it at zoom 16.5 and the recentring is reported. */
fun handleLocationButton(currentLocation: GeoPoint?, onRequestLocation: () -> Unit, mapState: Array<out MapView?>, onRecentered: () -> Unit) {
    // Without a fix the map is not moved and onRecentered is not called.
    if (currentLocation == null) {
        onRequestLocation()
        return
    }
    // Before the factory has stored a MapView the slot is null, so nothing is animated, yet
    // onRecentered below is still called.
    mapState[0]?.controller?.let { controller ->
        controller.animateTo(org.osmdroid.util.GeoPoint(currentLocation.latitude, currentLocation.longitude))
        controller.setZoom(16.5)
    }
    onRecentered()
}

/** Java's form of [textAction]; DelegatingContent (kind 0) is its restart block. */
fun textAction(changed: Int, composer: R.p, modifier: d0.o_2?, text: String, onClick: () -> Unit, state: Boolean) {
    val c = composer.W(-1135611245)
    // The composable textAction takes text, state, modifier and onClick in that order, which
    // differs from this overload's parameter order.
    c.emit { textAction(text, state, d0.realModifier(modifier), onClick) }
    c.t()?.d = DelegatingContent(text, state, modifier, onClick, changed, 0)
}
