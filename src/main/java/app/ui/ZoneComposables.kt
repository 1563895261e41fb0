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

@Composable
fun zoneSection(title: String, subtitle: String, zones: List<GeoZone>, accent: Color, modifier: Modifier, onAdd: () -> Unit) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = accent)
    ) {
        ZoneSectionBody(zones, onAdd, title, subtitle)
    }
}

@Composable
fun zoneEditorDialog(initialZones: List<GeoZone>, initialCenter: GeoPoint, currentLocation: GeoPoint?, currentRadius: Float?, permissionGranted: Boolean, adminCode: String?, onRefreshLocation: () -> Unit, onLocationRecenter: () -> Unit, onFigureClosed: (MutableList<GeoPoint>, ZoneType) -> Unit, onDismiss: () -> Unit, onSave: (List<GeoZone>) -> Unit) {
    // Keyed on initialZones, so a new list from the caller discards unsaved local edits.
    // selectedType and mapEditMode are not keyed and keep their values.
    val localZones = remember(initialZones) { mutableStateOf(initialZones) }
    val selectedType = remember { mutableStateOf(ZoneType.BLOCKED) }
    // Pending figures are also cleared whenever initialZones changes, so they stay in step with
    // localZones.
    val pendingFigures = remember(initialZones) { mutableStateOf<List<List<GeoPoint>>>(emptyList()) }
    val mapEditMode = remember { mutableStateOf(MapEditMode.DRAW) }
    val selectedZoneToDelete = remember { mutableStateOf<GeoZone?>(null) }
    val focusManager = LocalFocusManager.current
    val blockedZones = localZones.value.filter { it.type == ZoneType.BLOCKED }
    val favoriteZones = localZones.value.filter { it.type == ZoneType.FAVORITE }
    // Recomputed on every recomposition, so switching selectedType changes this list at once.
    val selectedZones = localZones.value.filter {
        it.type == selectedType.value
    }

    // usePlatformDefaultWidth = false lets the editor grow past the platform's default dialog
    // width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ZoneEditorContent(adminCode, currentLocation, onDismiss, pendingFigures, selectedType, selectedZoneToDelete, mapEditMode, permissionGranted, currentRadius, onRefreshLocation, initialCenter, onLocationRecenter, localZones, blockedZones, favoriteZones, focusManager, onFigureClosed, selectedZones, onSave)
    }
}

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
fun zoneMap(zones: List<GeoZone>, favoriteZones: List<GeoZone>, selectedType: ZoneType, fallbackCenter: GeoPoint, currentLocation: GeoPoint?, mode: MapEditMode, currentLocationEnabled: () -> Unit, locationRequestInProgress: () -> Unit, onFigureClosed: (List<GeoPoint>) -> Unit, onPermissionRequired: () -> Unit, modifier: Modifier) {
    // The factory runs only once, so the map listeners it installs read these holders to see the
    // latest callbacks, mode and favourites, not the values from the first composition.
    val currentOnFigureClosed = rememberUpdatedState(onFigureClosed)
    val currentOnPermissionRequired = rememberUpdatedState(onPermissionRequired)
    val mode0 = rememberUpdatedState(mode)
    val favoriteZonesState = rememberUpdatedState(favoriteZones)
    // Holds the MapView built by the factory so the overlay buttons can reach it
    val mapState = remember { arrayOfNulls<MapView>(1) }
    // A single-slot holder shared by factory and update. It survives recomposition without causing
    // any.
    val centerRef = remember { arrayOfNulls<GeoPoint>(1) }
    Box(modifier = modifier) {
        // The factory builds the view once. Update runs again with the current zones, mode and
        // location on each recomposition.
        AndroidView(
            factory = { context ->
                createZoneMapView(context, fallbackCenter, centerRef, mapState, mode0, favoriteZonesState, currentOnPermissionRequired, currentOnFigureClosed)
            },
            modifier = Modifier.fillMaxSize(),
            update = { mapView ->
                updateZoneMapView(mapView, mode, centerRef, fallbackCenter, zones, favoriteZones, selectedType, currentLocation)
            }
        )
        Column(
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // mapState[0] stays null until the factory has run, so taps before then do nothing.
            labelButton("+", onClick = { mapState[0]?.controller?.zoomIn() })
            labelButton("−", onClick = { mapState[0]?.controller?.zoomOut() })
            // The icon shows as active only while a location fix is present.
            statusButton(locationActive = currentLocation != null, onClick = {
                handleLocationButton(currentLocation, currentLocationEnabled, mapState, locationRequestInProgress)
            })
        }
        // Keyed on Unit, so onDispose runs only once, when the map leaves composition, and
        // detaches the MapView.
        DisposableEffect(Unit) {
            onDispose { mapState[0]?.onDetach() }
        }
    }
}

@Composable
fun textAction(text: String, state: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // A filled button marks the active choice and an outlined one the inactive.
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
