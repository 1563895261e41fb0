/*
 * Draws either a top-bar action button or two lines of service status text, chosen by kind. The
 * connected flag and connectedState together decide which button state and which messages appear.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ServiceStatusContent(private val kind: Int, private val connected: Boolean, private val connectedState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(a: Any?, b: Any?, c: Any?) {
        when (kind) {
            // Without keys, remember keeps the first StateAction built for connectedState. The
            // button is enabled only while connected is true.
            0 -> IconButton(onClick = remember { StateAction(connectedState, 4) }, enabled = connected, content = AppIcons.topBarActionIcon)
            else -> Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                // There are three cases. When connectedState is false, the deactivated text shows
                // whatever connected is. When both are true, the running text shows. When
                // connectedState is true but connected is false, the not-connected text shows.
                Text(if (!connectedState.value) "Servicio desactivado" else if (connected) "Servicio activado y conectado" else "Servicio desconectado", fontWeight = FontWeight.SemiBold)
                // The body text uses the same three-way test as the title above, so the two texts
                // must be changed together.
                Text(if (!connectedState.value) "Activa \u201cENRUTA BOT: lectura y ofertas\u201d en Accesibilidad." else if (connected) "El servicio est\u00e1 ejecut\u00e1ndose. Abre inDrive y espera una solicitud." else "El permiso figura habilitado, pero Android no conect\u00f3 el servicio. Desact\u00edvalo y vuelve a activarlo en Accesibilidad.")
            }
        }
    }
}
