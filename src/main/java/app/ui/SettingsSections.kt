/*
 * Builds parts of the settings screen for lazy lists. SettingsContent parses the draft's geoZones,
 * splits them into blocked and favorite lists for ZoneMap, and adds the return-zone switch and
 * keyword rule fields. Passenger-transport settings are added only in the motorcycle delivery work
 * mode. Every switch writes back by copying the whole ProfileDraft into settings.value, so the
 * draft is replaced, never changed in place. ZoneShapesCard summarizes a list of drawn shapes and
 * offers a clear button. ActionButtonItem adds a full-width button gated on the entries and the
 * two flags.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.DriverProfile
import app.delivery.GeoZone
import app.delivery.WorkMode
import app.delivery.ZoneType

/**
 * Shows one labeled card for a group of shapes, with a delete button that appears only when there
 * is something to clear.
 */
@Composable
internal fun ZoneShapesCard(
    prefix: String,
    title: String,
    shapes: List<GeoZone>,
    onClear: () -> Unit
) {
    Card {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text column takes all the width the optional delete button leaves over.
            Column(Modifier.weight(1f)) {
                Text("$prefix $title", fontWeight = FontWeight.SemiBold)

                // Shape count and the total number of points over all shapes
                Text(
                    if (shapes.isEmpty()) {
                        "Sin dibujar"
                    } else {
                        "${shapes.size} figura(s) · ${shapes.sumOf { it.points.size }} puntos"
                    },
                    style = MaterialTheme.typography.bodySmall
                )
            }

            if (shapes.isNotEmpty()) {
                IconButton(onClick = onClear) {
                    Icon(Icons.Rounded.Delete, contentDescription = null)
                }
            }
        }
    }
}

internal fun LazyListScope.SettingsContent(
    settings: MutableState<ProfileDraft>,
    profile: DriverProfile,
    drawMode: MutableState<MapEditMode>,
    onShowHelp: (String, String) -> Unit
) {
    item {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {

            // When parsing returns null, the zones fall back to an empty list, so the map is blank
            // and the return-zone switch is disabled.
            val zones = AppActions.parseGeoZones(settings.value.geoZones) ?: emptyList()

            // Zones of any type other than BLOCKED or FAVORITE end up in neither list and are not
            // drawn.
            val blockedZones =
                zones.filter { zone ->
                    zone.type == ZoneType.BLOCKED
                }

            val favoriteZones =
                zones.filter { zone ->
                    zone.type == ZoneType.FAVORITE
                }

            SectionHeader(
                "Geocercas dibujadas",
                "Dibuja áreas directamente sobre OpenStreetMap. La zona roja bloquea servicios cuyo origen está dentro. La zona morada se usa como destino obligatorio al terminar tu jornada.",
                onShowHelp
            )

            Card(
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                ZoneMap(
                    blocked = blockedZones,
                    favorite = favoriteZones,
                    drawMode = drawMode
                )
            }

            // Without a favorite zone, the switch is disabled and its detail asks the user to draw
            // one, but it still shows the stored checked value.
            SettingsSwitch(
                title = "Buscar solo destinos en mi zona de regreso",
                detail = if (favoriteZones.isEmpty()) {
                    "Primero dibuja la zona morada de destino de regreso."
                } else {
                    "Modo fin de jornada: mantiene únicamente solicitudes cuyo destino confirmado esté dentro de la zona morada."
                },
                checked = settings.value.fixedDestinationZoneEnabled,
                onChange = remember(settings) {
                    { value: Boolean ->
                        settings.value = settings.value.copy(fixedDestinationZoneEnabled = value)
                    }
                },
                onHelp = onShowHelp,
                enabled = favoriteZones.isNotEmpty()
            )

            SettingsSection(
                "Bloqueo por palabras",
                "Descarta solicitudes con tareas o condiciones que no deseas realizar."
            ) {
                // RuleFieldsContent is built and then invoked right away to emit its fields inside
                // the section; the passenger section uses the same builder with a different last
                // argument.
                RuleFieldsContent(settings, onShowHelp, 5)()
            }

            // In any work mode other than DELIVERY_MOTORCYCLE, the passenger switch and phrases
            // are absent, while the draft keeps whatever values it already had.
            if (profile.workMode == WorkMode.DELIVERY_MOTORCYCLE) {

                SectionHeader(
                    "Servicios que transportan personas",
                    "El botón 👩/🚷 de la barra cambia este ajuste rápidamente. Verde permite estos servicios; rojo los bloquea cuando el texto coincide con una palabra configurada.",
                    onShowHelp
                )

                SettingsSwitch(
                    title = "Permitir posibles traslados de personas",
                    detail = "Activado (verde) permite evaluarlos normalmente. Desactivado (rojo) los rechaza y, si la limpieza está activa, puede ocultarlos.",
                    checked = settings.value.allowPassengerTransportServices,
                    onChange = remember(settings) {
                        { value: Boolean ->
                            settings.value = settings.value.copy(allowPassengerTransportServices = value)
                        }
                    },
                    onHelp = onShowHelp
                )

                SettingsSection(
                    "Detección de pasajeros",
                    "Frases usadas para reconocer posibles traslados de personas."
                ) {
                    RuleFieldsContent(settings, onShowHelp, 6)()
                }
            }
        }
    }
}

private fun LazyListScope.ActionButtonItem(
    entries: List<*>,
    busyState: MutableState<Boolean>,
    progressState: MutableState<Boolean>,
    onClick: () -> Unit
) {
    // Adds a single unkeyed item that holds the button.
    item {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = entries.isNotEmpty() && !isBusy(busyState) && !isInProgress(progressState)
        ) {
            // The label receives the progress flag, so it can change while the work is in
            // progress.
            ActionButtonLabel(progressState)
        }
    }
}
