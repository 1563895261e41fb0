/*
 * Builds one quick-action tile: a rounded card whose tap runs onClick, showing an icon over a bold
 * title and a smaller subtitle, coloured from two Long values.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import d0.realModifier
import R.emit

/** The home's quick-action tiles (HomeScreenContent). */
object QuickActions {
    /**
     * One tile: icon, title and subtitle on the given background; a tap runs onClick. The icon is
     * a material vector or the one HomeScreenContent builds itself (q0.f_2).
     */
    @JvmStatic
    fun QuickActionCard(title: String, subtitle: String, icon: Any?, onClick: () -> Unit, modifier: d0.o_2?, background: Long, tint: Long, composer: R.p, changed: Int) = composer.emit {
        // A q0.f_2 icon gives its v; any other value, null included, is cast to ImageVector, so
        // anything else throws ClassCastException before drawing.
        val vector = if (icon is q0.f_2) icon.v else icon as ImageVector
        // toULong selects Color's packed-value constructor, not the ARGB Long overload, so callers
        // must pass packed Color bits.
        Card(onClick, realModifier(modifier), shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = Color(background.toULong()))) {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // No content description, since the title text carries the tile's meaning; tint
                // goes through the same packed conversion.
                Icon(vector, contentDescription = null, modifier = Modifier.size(26.dp), tint = Color(tint.toULong()))
                Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
