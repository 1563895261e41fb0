/*
 * Builds the inside of three coloured cards and one empty-list badge as composable lambdas held in
 * @JvmField fields of internal objects. Each card lambda calls the private IconLine helper with a
 * Material icon and a bold word, so all three share the same padding and spacing. The badge
 * instead centres a tinted icon in whatever space its caller gives it.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Contents of the coloured cards that ComposableSingletons lays out as list items: an icon and its word.
internal object CardContentLambdas {
    /**
     * Each card lambda has a ColumnScope receiver so it fits a Card's content slot, yet it lays
     * out a single Row.
     */
    @JvmField val lavenderCardContent: @Composable ColumnScope.() -> Unit = { IconLine(Icons.Filled.Warning, "Aviso") }
    @JvmField val errorCardContent: @Composable ColumnScope.() -> Unit = { IconLine(Icons.Filled.Error, "Alerta") }
    @JvmField val greenCardContent: @Composable ColumnScope.() -> Unit = { IconLine(Icons.Filled.Settings, "Configuración") }
}

@Composable
private fun IconLine(icon: ImageVector, word: String) {
    // Puts 18 dp of padding around the row and 12 dp between icon and word. The icon has no
    // content description, so only the word is read by accessibility services.
    Row(
        modifier = Modifier.padding(18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null)
        Text(word, fontWeight = FontWeight.Bold)
    }
}

// The badge of the empty order list (a 60 dp tinted square).
internal object OrderListSlots {
    /**
     * fillMaxSize makes the Box take the whole slot it is placed in, so the icon stays centred
     * however large that slot is.
     */
    @JvmField val emptyOrdersBadge: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(Icons.Filled.Inventory, contentDescription = null, tint = Color(0xFF1F5F8B))
        }
    }
}
