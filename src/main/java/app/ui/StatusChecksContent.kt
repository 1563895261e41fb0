/*
 * Shows a card of status checks for ENRUTA in the current user space, each a label with a passing
 * or pending text. The checks read the license state, the space snapshot and the shared
 * accessibility state held by the caller; most are re-read on every recomposition, while the
 * battery check stays cached until refreshKey changes. A work profile gets the full list of setup
 * checks, and a provisioned parent space adds only the worker copy's visibility. Any other space
 * shows just the first three rows.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.location.LocationManager
import android.os.PowerManager
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.accessibility.zoom.SpaceAvailabilityState
import app.delivery.LicenseState
import app.settings.MultiAccountCoordinatorState
import app.settings.SpaceSnapshot

internal class StatusChecksContent(
    private val versionInfo: LicenseState,
    private val context: Context,
    private val profileState: MutableState<SpaceSnapshot>,
    private val accessibilityState: MutableState<MultiAccountCoordinatorState>,
    private val refreshKey: State<Int>,
) {
    // List item that wraps the checks in a card
    @Composable
    fun LazyItemScope.StatusCardItem() {
        // Puts the column built by invoke inside a rounded card, for use as a list item.
        Card(shape = RoundedCornerShape(20.dp)) {
            invoke()
        }
    }

    @Composable
    operator fun ColumnScope.invoke() {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Comprobación", fontWeight = Q0.k_2.o)
            // Passes when no update is available. The installed version text is fixed here, and
            // the latest version name from the license state is shown only when an update is
            // pending.
            StatusRow("Versión de esta copia", !versionInfo.updateAvailable, "0.13.33 · actualizada", "0.13.33 → ${versionInfo.latestVersionName}")
            // Only these two availability states count as incompatible; every other state shows
            // Compatible.
            val blocked = setOf(
                SpaceAvailabilityState.MANAGED_USERS_UNSUPPORTED,
                SpaceAvailabilityState.PROVISIONING_UNAVAILABLE,
            )
            StatusRow("Perfiles administrados", profileState.value.availability.state !in blocked, "Compatible", "No disponible")
            StatusRow("inDrive en este espacio", profileState.value.inDriveInstalled, "Detectado", "Pendiente")
            if (profileState.value.availability.isWorkProfile) {
                StatusRow("Control del perfil", profileState.value.profileOwnerActive, "Protegido por ENRUTA", "Pertenece a otro administrador")
                StatusRow("Accesibilidad compartida", accessibilityState.value.connected, "Controlada desde ENRUTA principal", "Abre ENRUTA principal")
                StatusRow("Icono en pantalla principal", profileState.value.homeShortcutPinned, "Agregado", if (profileState.value.homeShortcutSupported) "Pendiente" else "No compatible")
                StatusRow("Licencia del trabajador", versionInfo.hasActiveAccess, "Activa", "Debes activarla")
                StatusRow("Ubicación", isLocationEnabled(context), "Autorizada", "Debes autorizarla")
                // Below Android 13 there is no runtime notification permission, so this row always
                // passes there.
                StatusRow("Notificaciones", Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED, "Autorizadas", "Debes autorizarlas")
                // Remembered per refreshKey value, so the battery exemption is queried again only
                // when the caller changes the key.
                val battery = remember(refreshKey.value) { context.getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(context.packageName) }
                StatusRow("Batería", battery, "Sin restricciones", "Optimización activa")
                // Offers the battery settings action only while optimization still applies.
                if (!battery) OutlinedButton(SettingsIntentAction(context, 1)::invoke, content = ScreenSlotContent.allowUnrestrictedBatteryButton)
            } else if (profileState.value.availability.state == SpaceAvailabilityState.PROVISIONED_PARENT) {
                // In the parent space only the worker copy is checked, and its version name is
                // shown when it is visible.
                StatusRow("Copia de trabajo", profileState.value.workerAppVisible, "Visible · ${profileState.value.workerVersionName}", "Abre el espacio para comprobar")
            }
        }
    }
}

/** One check: [label] and, beside it, [okText] when [ok] holds, else [pendingText] in the error colour. */
@Composable
private fun StatusRow(label: String, ok: Boolean, okText: String, pendingText: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // The label takes the remaining width, so the status text stays at the right edge.
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        Text(if (ok) okText else pendingText, color = if (ok) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
    }
}

/** The location permission is granted and a location provider is on. */
private fun isLocationEnabled(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
        context.getSystemService(LocationManager::class.java)?.isLocationEnabled == true
