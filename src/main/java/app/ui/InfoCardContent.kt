/*
 * Draws a card body inside a ColumnScope, choosing between two layouts by the integer kind given
 * at construction. Kind 0 gives a centred column with a history icon above the title and subtitle.
 * Any other value gives a row with a progress indicator beside a left-aligned title and subtitle.
 * The three values are fixed for the object's life, so showing different content needs a new
 * instance.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class InfoCardContent(
    private val title: String,
    private val kind: Int,
    private val subtitle: String
) {
    @Composable
    fun ColumnScope.invoke() {
        // Only 0 is matched exactly, so negative or unexpected values all fall through to the
        // progress layout.
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null content description marks the icon as decorative, so accessibility
                    // services read only the two texts.
                    Icon(Icons.Filled.History, null, Modifier.size(32.dp))
                    Text(title, style = MaterialTheme.typography.titleMedium)
                    Text(subtitle, style = MaterialTheme.typography.bodySmall)
                }
            }
            else -> {
                Row(
                    modifier = Modifier.padding(horizontal = 22.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(Modifier.size(32.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // The title is emphasised by font weight on the default text style rather
                        // than by a typography token, so it looks different from the kind 0 title.
                        Text(title, fontWeight = FontWeight.SemiBold)
                        Text(subtitle, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
