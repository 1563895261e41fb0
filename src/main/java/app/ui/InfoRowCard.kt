/*
 * Lays out one card's content as a column that fills the height it is given, with 16dp padding. At
 * the top is a 48dp rounded tile tinted with containerColor, holding whatever
 * DeliveryScreenContent draws for icon. Below it is the title over a subtitle in a fixed muted
 * color.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class InfoRowCard(
    val containerColor: Color,
    val icon: q0.f_2,
    val title: String,
    val subtitle: String
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // SpaceBetween inside fillMaxHeight pins the tile to the top and the text pair to the
        // bottom, so the gap between them grows with the height the parent gives.
        Column(
            modifier = Modifier.fillMaxHeight().padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Surface(modifier = Modifier.size(48.dp), shape = RoundedCornerShape(16.dp), color = containerColor) { DeliveryScreenContent(icon) }
            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, color = Color(0xFF526158), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
