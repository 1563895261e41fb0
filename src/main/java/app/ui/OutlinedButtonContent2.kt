package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Settings

/**
 * Kind 0 shows a location icon, kind 1 a settings label, and any other kind an icon with a label.
 * The expanded flag picks the text.
 */
class OutlinedButtonContent2(val kind: Int, val expanded: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> Icon(
                imageVector = Icons.Filled.MyLocation,
                contentDescription = if (expanded) "Ir a mi ubicaci\u00f3n actual" else "Buscar mi ubicaci\u00f3n actual",
                modifier = Modifier.size(23.dp)
            )
            1 -> Text(text = if (expanded) "Abrir Inicio autom\u00e1tico de Xiaomi" else "Abrir ajustes de la aplicaci\u00f3n")
            else -> {
                // The icon has no content description because the text beside it already labels
                // the button.
                Icon(if (expanded) Icons.Filled.AutoAwesome else Icons.Filled.Settings, contentDescription = null)
                Text(text = if (expanded) "Ocultar detalle" else "Ver detalle de la carrera")
            }
        }
    }
}
