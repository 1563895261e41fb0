/*
 * Turns licence and list state into short Spanish labels for cards. The licence chip picks one
 * word from the status and draws it with padding in semi-bold label type.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.LicenseState
import app.delivery.LicenseStatus

// The licence card's status chip: one word for the licence status.
@Composable
fun LicenseStatusBadge(license: LicenseState) {
    // The when is an expression over the enum, so it must cover every LicenseStatus; a new status
    // with no branch here stops compilation.
    val word = when (license.status) {
        LicenseStatus.CHECKING -> "Verificando"
        LicenseStatus.UNACTIVATED -> "Sin activar"
        LicenseStatus.ACTIVATING -> "Activando"
        LicenseStatus.ACTIVE -> "Activa"
        LicenseStatus.GRACE -> "En gracia"
        // OFFLINE and NETWORK_REQUIRED share one word, so the chip shows the same text for both.
        LicenseStatus.OFFLINE, LicenseStatus.NETWORK_REQUIRED -> "Sin conexión"
        LicenseStatus.EXPIRED -> "Vencida"
        LicenseStatus.SUSPENDED -> "Suspendida"
        LicenseStatus.UPDATE_REQUIRED -> "Actualizar"
        LicenseStatus.UNAUTHORIZED_BUILD -> "No autorizada"
    }
    Text(
        word,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
    )
}

// The label of the list card's button, which clears the state it is given.
@Composable
fun ListActionLabel(state: MutableState<Any?>) {
    Text("Limpiar")
}
