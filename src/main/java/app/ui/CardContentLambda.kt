/*
 * Renders one of five Compose card bodies, picked by an integer index, from two untyped values
 * that are cast to the types the chosen body needs. Content is the only public entry point: it
 * dispatches on caseIndex and hands the cast values to one private composable. The share, item and
 * pending bodies take a MutableState; the buttons in the share and item bodies set it to null, and
 * the pending body reads it to pick its message. The casts run each time Content composes, so the
 * data and state given for an index must have that branch's types.
 */
package app.ui

import app.delivery.DeliveryRoutePlan
import app.delivery.DeliveryStatus
import app.delivery.DriverProfile
import app.delivery.LicenseState
import app.delivery.OptimizedDeliveryRoute
import download.ui.DownloadScreens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Card and list-item contents, picked by [caseIndex]; [data] and [state] are the values each content captures.
 */
class CardContentLambda(
    private val caseIndex: Int,
    private val data: Any?,
    private val state: Any?,
) {
    @Composable
    fun Content() {
        // Any index outside 0 to 3, including negative ones, falls to the list item branch, so
        // data must then be a List.
        when (caseIndex) {
            // Index 0 needs a LicenseState as data and a DriverProfile as state.
            0 -> LicenseCardContent(
                license = data as LicenseState,
                profile = state as DriverProfile,
            )
            // Index 1 needs a RoutePointType and a MutableState. Only the outer type of the
            // MutableState cast is checked when it runs.
            1 -> PendingCardContent(
                label = data as RoutePointType,
                state = state as MutableState<Any?>,
            )
            // Index 2 needs the route plan as data and the optimized route as state. Both supply
            // counts for the summary line.
            2 -> RoutePlanCardContent(
                plan = data as DeliveryRoutePlan,
                route = state as OptimizedDeliveryRoute,
            )
            // Index 3 takes the share callback as data and the state that its two buttons clear.
            3 -> ShareCardContent(
                onClick = data as () -> Unit,
                state = state as MutableState<Any?>,
            )
            else -> ItemCardContent(
                list = data as List<*>,
                onClick = state as MutableState<Any?>,
            )
        }
    }

    @Composable
    private fun LicenseCardContent(
        license: LicenseState,
        profile: DriverProfile,
    ) {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Surface(
                    modifier = Modifier.size(48.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = Color(0xFF184D34),
                ) { AppIcons.LicenseBadge() }
                // Weight 1 makes the name column take the space left between the fixed 48 dp badge
                // and the status pill.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = license.userName.ifBlank { profile.name },
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = license.plan.ifBlank { "Licencia TRAYECTO" },
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Surface(
                    shape = CircleShape,
                    color = Color.White.copy(alpha = 0.72f),
                ) { LicenseStatusBadge(license) }
            }
            // The status is matched by its name string. An OFFLINE status shows fixed text, and
            // every other status shows the license's own message.
            Text(
                text = if (license.status.name == "OFFLINE") {
                    "Sin conexión · usando la autorización guardada"
                } else {
                    license.message
                },
                color = Color(0xFF315747),
                style = MaterialTheme.typography.bodySmall,
            )
            // The version line and the download screen appear only when an update is flagged. A
            // blank version name reads as "Versión nueva disponible".
            if (license.updateAvailable) {
                Text(
                    text = "Versión ${license.latestVersionName.ifBlank { "nueva" }} disponible",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
                // The whole license state goes to the download screen together with a title and a
                // true flag.
                DownloadScreens.DownloadStatusScreen(license, "Actualizar TRAYECTO GUIA", true)
            }
        }
    }

    @Composable
    private fun PendingCardContent(
        label: RoutePointType,
        state: MutableState<Any?>,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 22.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(32.dp))
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(label.label, fontWeight = FontWeight.Bold)
                // A non-null state selects the GPS and address text. Null selects the text about
                // checking the Google Maps link.
                Text(
                    text = if (state.value != null) {
                        "TRAYECTO GUIA está obteniendo el GPS y buscando la dirección del punto."
                    } else {
                        "TRAYECTO GUIA está leyendo y verificando el enlace de Google Maps."
                    },
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    @Composable
    private fun RoutePlanCardContent(
        plan: DeliveryRoutePlan,
        route: OptimizedDeliveryRoute,
    ) {
        Row(
            modifier = Modifier.padding(18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                modifier = Modifier.size(52.dp),
                shape = RoundedCornerShape(17.dp),
                color = Color(0xFF3E6500),
            ) { AppIcons.RoutePlanBadge() }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The title depends only on whether the plan has any deliveries, not on how many
                // are still active.
                Text(
                    text = if (plan.deliveries.isEmpty()) "Tu ruta está libre" else "Tu recorrido de hoy",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The two counts come from different objects and can differ. For example, three
                // deliveries with one DELIVERED give "2 pedidos activos", followed by however many
                // stops the optimized route holds.
                Text(
                    text = "${plan.deliveries.count { it.route.status != DeliveryStatus.DELIVERED }} " +
                        "pedidos activos · ${route.stops.size} paradas pendientes",
                    color = Color(0xFF315747),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    @Composable
    private fun ShareCardContent(
        onClick: () -> Unit,
        state: MutableState<Any?>,
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("Ubicación compartida disponible", fontWeight = FontWeight.Bold)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The lambda is remembered with onClick as its key and is rebuilt when the
                // callback changes. It clears the state before calling onClick, so the callback
                // already sees null.
                val onShare = remember(onClick) {
                    {
                        state.value = null
                        onClick()
                    }
                }
                Button(onClick = onShare, modifier = Modifier.weight(1f)) { AppIcons.SharePrimaryLabel() }
                // Dismiss only clears the state and does not call onClick.
                val onDismiss = remember(onClick) { { state.value = null } }
                Button(onClick = onDismiss, modifier = Modifier.weight(1f)) { AppIcons.ShareSecondaryLabel() }
            }
        }
    }

    @Composable
    private fun ItemCardContent(
        list: List<*>,
        onClick: MutableState<Any?>,
    ) {
        // With an empty list the button is shown but disabled.
        val enabled = list.isNotEmpty()
        // Remembered without keys, this lambda keeps the state it first captured in this
        // composition slot.
        val action = remember { { onClick.value = null } }
        Button(
            onClick = action,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        ) { ListActionLabel(onClick) }
    }
}
