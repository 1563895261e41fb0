@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.ZoneType

/** The pieces GeofenceScreen names: a drawn figure is a GeoZone (its type and points). */
typealias GeofenceShape = GeoZone

/** A draw/move or zone-type choice: ZoneComposables.textAction in its Java form (DelegatingContent restarts it). */
@Composable
fun ModeChip(label: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    textAction(0, R.p(currentComposer), d0.wrap(modifier), label, onClick, selected)
}

/** FilterAction 0/1: the type to draw; the figure in progress and the message are cleared. */
fun selectZoneType(typeState: MutableState<ZoneType>, points: MutableState<List<GeoPoint>>, status: MutableState<String?>, type: ZoneType) {
    FilterAction(typeState as R.c0_2<ZoneType>, points as R.c0_2<List<GeoPoint>>, status as R.c0_2<String?>, if (type == ZoneType.BLOCKED) 0 else 1).invoke()
}

/** The editor's undo (UndoReference): the last point, or with none the selected type's last figure. */
fun undoLastStep(points: MutableState<List<GeoPoint>>, history: MutableState<List<GeofenceShape>>, typeState: MutableState<ZoneType>) {
    UndoReference(points, history, typeState).invoke()
}

/** "Borrar": the selected type's figures go (FilterAction 2/3, which also drops the figure in progress), and the message. */
fun clearDrawing(points: MutableState<List<GeoPoint>>, history: MutableState<List<GeofenceShape>>, typeState: MutableState<ZoneType>, status: MutableState<String?>) {
    FilterAction(history as R.c0_2<List<GeofenceShape>>, typeState as R.c0_2<ZoneType>, points as R.c0_2<List<GeoPoint>>, if (typeState.value == ZoneType.BLOCKED) 2 else 3).invoke()
    status.value = null
}

/** A summary card's tap: that type is drawn next; a figure in progress of the other type is dropped. */
@Suppress("UNUSED_PARAMETER")
fun focusZoneType(history: MutableState<List<GeofenceShape>>, typeState: MutableState<ZoneType>, points: MutableState<List<GeoPoint>>, type: ZoneType) {
    // guess: focusing keeps the drawn figures (history) and only switches the type
    if (typeState.value != type) {
        typeState.value = type
        points.value = emptyList()
    }
}

/** The location line over the map: a message, the GPS fix and its accuracy, or the missing permission; the button asks for the location again. */
@Composable
fun GeofenceBanner(selected: Boolean, routeName: String?, destination: GeoPoint?, radius: Float?, onRemove: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            when {
                routeName != null -> routeName
                destination != null -> "GPS" + (radius?.let { " ±${it.toInt()} m" } ?: "")
                // guess: the texts of the states without a fix
                !selected -> "Sin permiso de ubicación"
                else -> "Sin ubicación GPS"
            },
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall
        )
        TextButton(onClick = onRemove) { Text("Actualizar ubicación") } // guess
    }
}

/**
 * The osmdroid map (ZoneComposables.zoneMap in its Java form): taps add points to the figure in progress,
 * a tap on its first point closes it through ZoneCloseAction (cameraState is the haptic feedback it uses,
 * content the callback told of each closed figure).
 */
@Composable
fun GeofenceMap(selectedPlace: GeoPoint?, destination: GeoPoint?, onRemove: () -> Unit, onFinish: () -> Unit, points: MutableState<List<GeoPoint>>, history: MutableState<List<GeofenceShape>>, pickedItems: ArrayList<GeofenceShape>, returnItems: ArrayList<GeofenceShape>, cameraState: Any, content: (Any, Any) -> Unit, pickupState: MutableState<ZoneType>, mapMode: MutableState<MapEditMode>, statusText: MutableState<String?>) {
    val closeFigure = ZoneCloseAction(cameraState as s0.a_2, content, points as R.c0_2<List<GeoPoint>>, pickupState as R.c0_2<ZoneType>, history as R.c0_2<List<GeofenceShape>>, pickedItems, returnItems, statusText as R.c0_2<String?>)
    val onTap: (List<GeoPoint>) -> Unit = { tapped ->
        // the screen tells of a limit at 160 points; further taps add none
        if (points.value.size < 160) {
            statusText.value = null
            points.value = points.value + tapped
        }
    }
    zoneMap(history.value, points.value, pickupState.value, selectedPlace ?: destination ?: GeoPoint(-12.0464, -77.0428), destination, mapMode.value, onRemove, onFinish, onTap, closeFigure::invoke, d0.wrap(Modifier.fillMaxSize()), R.p(currentComposer), 0)
}

/** The save button's label; it is enabled only with no figure in progress. */
@Composable
fun SaveButtonLabel(points: MutableState<List<GeoPoint>>) {
    // guess: the label while a figure is open
    Text(if (points.value.isEmpty()) "Guardar geocercas" else "Cierra la figura")
}

/** A zone type's summary under the editor: its sign, name and how many figures and points are drawn; a tap focuses that type. */
@Composable
fun ZoneSummaryCard(emoji: String, title: String, zones: List<GeofenceShape>, color: Color, modifier: Modifier, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = modifier, colors = CardDefaults.cardColors(containerColor = color)) {
        Column(Modifier.padding(10.dp)) {
            Text("$emoji $title", fontWeight = FontWeight.SemiBold)
            Text("${zones.size} figura(s) · ${zones.sumOf { it.points.size }} puntos", style = MaterialTheme.typography.bodySmall)
        }
    }
}
