/*
 * Builds a settings panel for copying rules between accounts through a file, with a heading, a
 * note, a filled export button and an outlined import button. The export click handler is built
 * from the context and the DriverProfile, and the import handler from the launcher that takes a
 * String array. Both handlers are remembered, so recomposition reuses them until their inputs
 * change. Any non-zero index calls this function once more with index 0, so the wrapped and
 * unwrapped layouts share a single body.
 */
package app.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.DriverProfile

// Index 0 draws the card body; any other index wraps that body in a card.
@Composable
fun SettingsCardContent2(
    screenIndex: Int,
    context: Context,
    settings: DriverProfile,
    callbacks: ActivityResultLauncher<Array<String>>
) {
    when (screenIndex) {
        0 -> Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("Copiar reglas entre cuentas", fontWeight = FontWeight.SemiBold)
            Text(
                text = "La configuración se transfiere mediante un archivo. No incluye contraseñas, licencia, historial ni pedidos activos.",
                style = MaterialTheme.typography.bodySmall
            )
            // The remember key covers context and settings, so a new ExportSettingsAction is built
            // only when either one changes. Otherwise the Button receives the same click handler
            // on every recomposition.
            Button(
                onClick = remember(context, settings) {
                    ExportSettingsAction(
                        9,
                        context,
                        settings
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                content = AppIcons.exportRulesContent
            )
            // The only key is callbacks, because the import handler does not use context or
            // settings. Changing the profile therefore does not rebuild it.
            OutlinedButton(
                onClick = remember(callbacks) { JsonTextLauncher(callbacks, 0) },
                modifier = Modifier.fillMaxWidth(),
                content = AppIcons.importRulesContent
            )
        }

        else -> Card(
            shape = RoundedCornerShape(20.dp),
            content = {
                SettingsCardContent2(
                    0,
                    context,
                    settings,
                    callbacks
                )
            }
        )
    }
}
