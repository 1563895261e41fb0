/*
 * Builds the full-screen geofence editor as one vertical stack: a header, zone-type and map-mode
 * selectors, a status banner, the map card, a drawing status row with undo and clear, cancel and
 * save buttons, and two zone summary cards. The editing state lives in the MutableState
 * parameters. points, history, pickupState, mapMode and statusText are shared between GeofenceMap
 * and the helpers selectZoneType, undoLastStep, clearDrawing and focusZoneType, and each write to
 * them recomposes this screen. shapes, pickedItems and returnItems are plain ArrayLists that are
 * only read here. Save hands history.value, not shapes, to onShapeSelected.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.GeoPoint
import app.delivery.ZoneType

@Composable
fun GeofenceScreen(
    points: MutableState<List<GeoPoint>>,
    pickupState: MutableState<ZoneType>,
    statusText: MutableState<String?>,
    mapMode: MutableState<MapEditMode>,
    selected: Boolean,
    radius: Float?,
    onRemove: () -> Unit,
    selectedPlace: GeoPoint?,
    onFinish: () -> Unit,
    onBack: () -> Unit,
    history: MutableState<List<GeofenceShape>>,
    pickedItems: ArrayList<GeofenceShape>,
    returnItems: ArrayList<GeofenceShape>,
    cameraState: Any,
    content: (Any, Any) -> Unit,
    shapes: ArrayList<GeofenceShape>,
    onShapeSelected: (List<GeofenceShape>) -> Unit,
    routeName: String?,
    destination: GeoPoint?
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // statusBarsPadding and navigationBarsPadding keep the controls clear of the system bars
        // before the 12/8 dp margins are added.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets the title column take all the width left by the close button,
                // which pushes that button to the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text("Geocercas", style = MaterialTheme.typography.headlineSmall)
                    Text(
                        "Marca puntos y toca el punto verde para cerrar cada zona.",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // This button and Cancelar both call onBack, so closing and cancelling take the
                // same path.
                TextButton(onClick = onBack) {
                    Text("Cerrar")
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Which chip shows as selected is read from pickupState on every recomposition
                // rather than held locally, so the chips follow any code that writes that state.
                // selectZoneType also receives points and statusText.
                ModeChip(
                    label = "No recoger",
                    selected = pickupState.value == ZoneType.BLOCKED,
                    modifier = Modifier.weight(1f),
                    onClick = { selectZoneType(pickupState, points, statusText, ZoneType.BLOCKED) }
                )
                ModeChip(
                    label = "Destino regreso",
                    selected = pickupState.value == ZoneType.FAVORITE,
                    modifier = Modifier.weight(1f),
                    onClick = { selectZoneType(pickupState, points, statusText, ZoneType.FAVORITE) }
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Drawing and moving the map are exclusive modes held in mapMode, which is also
                // passed to GeofenceMap. These chips only write the value.
                ModeChip(
                    label = "\u270f Dibujar",
                    selected = mapMode.value == MapEditMode.DRAW,
                    modifier = Modifier.weight(1f),
                    onClick = { mapMode.value = MapEditMode.DRAW }
                )
                ModeChip(
                    label = "\u2725 Mover mapa",
                    selected = mapMode.value == MapEditMode.MOVE,
                    modifier = Modifier.weight(1f),
                    onClick = { mapMode.value = MapEditMode.MOVE }
                )
            }

            // routeName is checked first, so when both routeName and destination are set the
            // banner uses errorContainer. With neither set it falls back to surfaceVariant.
            val bannerColor = if (routeName != null) {
                MaterialTheme.colorScheme.errorContainer
            } else if (destination != null) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
            Surface(shape = MaterialTheme.shapes.medium, color = bannerColor) {
                GeofenceBanner(selected, routeName, destination, radius, onRemove)
            }

            // weight with fill = false lets the card take no more than its share of the column's
            // leftover height. heightIn then clamps it between 140 and 340 dp, so on a short
            // screen it shrinks but asks for at least 140 dp.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .heightIn(min = 140.dp, max = 340.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFEFF3EE))
            ) {
                // cameraState and content are typed Any and are only forwarded; this screen never
                // inspects them.
                GeofenceMap(
                    selectedPlace,
                    destination,
                    onRemove,
                    onFinish,
                    points,
                    history,
                    pickedItems,
                    returnItems,
                    cameraState,
                    content,
                    pickupState,
                    mapMode,
                    statusText
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An explicit status message wins over the drawing progress hint
                val statusLine = if (statusText.value != null) {
                    // The size checks run in this order so that 160 or more points shows the limit
                    // hint before the general branch for 3 or more. For example, 161 points gives
                    // the limit text and 5 points gives the count text. With no points the text
                    // depends on shapes: an empty list gives the starting prompt, and two shapes
                    // give the "2 figura(s)" line.
                    statusText.value ?: ""
                } else if (points.value.size == 1) {
                    "1 punto \u00b7 agrega al menos 2 m\u00e1s"
                } else if (points.value.size == 2) {
                    "2 puntos \u00b7 agrega 1 m\u00e1s"
                } else if (points.value.size >= 160) {
                    "L\u00edmite alcanzado \u00b7 toca el punto verde para cerrar"
                } else if (points.value.size >= 3) {
                    "${points.value.size} puntos \u00b7 toca el punto verde para cerrar"
                } else if (shapes.isEmpty()) {
                    "Toca el mapa para marcar el punto inicial"
                } else {
                    "${shapes.size} figura(s) \u00b7 toca el mapa para crear otra"
                }
                // Weight 1 lets the status text wrap within the width left beside the two buttons.
                Text(
                    statusLine,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
                // Undo and clear are enabled while a figure is in progress or at least one
                // finished shape exists. Both act on points, history and pickupState, and clear
                // also resets through statusText.
                OutlinedButton(
                    onClick = { undoLastStep(points, history, pickupState) },
                    enabled = points.value.isNotEmpty() || shapes.isNotEmpty()
                ) {
                    Text("Deshacer")
                }
                OutlinedButton(
                    onClick = { clearDrawing(points, history, pickupState, statusText) },
                    enabled = points.value.isNotEmpty() || shapes.isNotEmpty()
                ) {
                    Text("Borrar")
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f)) {
                    Text("Cancelar")
                }
                // Save is enabled only while points is empty, meaning no polygon is left unclosed.
                // It passes the whole history list to onShapeSelected.
                Button(
                    onClick = { onShapeSelected(history.value) },
                    modifier = Modifier.weight(1f),
                    enabled = points.value.isEmpty()
                ) {
                    // SaveButtonLabel gets the same points state that decides whether the button
                    // is enabled.
                    SaveButtonLabel(points)
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each summary card shows one zone list: pickedItems for BLOCKED and returnItems
                // for FAVORITE. Clicking a card calls focusZoneType with that type together with
                // history, pickupState and points.
                ZoneSummaryCard(
                    "\ud83d\udeab",
                    "No recoger",
                    pickedItems,
                    Color(0xFFFFCDD2),
                    Modifier.weight(1f),
                    { focusZoneType(history, pickupState, points, ZoneType.BLOCKED) }
                )
                ZoneSummaryCard(
                    "\ud83c\udfe0",
                    "Regreso",
                    returnItems,
                    Color(0xFFD1C4E9),
                    Modifier.weight(1f),
                    { focusZoneType(history, pickupState, points, ZoneType.FAVORITE) }
                )
            }
        }
    }
}
