/*
 * Draws a text row whose layout depends on mode. When the values are available, it adds a
 * SubtitledAction that receives the text, the subtitle and the action callback.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TextBlockContent(
    val text: String,
    val subtitle: String?,
    val action: ((String, String) -> Unit)?,
    val mode: Int
) {

    // mode selects one of three layouts: 0 and others a plain row, 1 a padded row with title and subtitle
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text)
                // The action is drawn only when subtitle and action are both non-null; if either
                // is null, only the text appears.
                subtitle?.let { detail ->
                    action?.let { onClick -> SubtitledAction(text, detail, onClick) }
                }
            }

            1 -> Row(
                modifier = Modifier.padding(start = 14.dp, top = 8.dp, end = 6.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted column takes all the width left after SubtitledAction, keeping the
                // action at the row's end. The subtitle is cut off after two lines.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text, style = MaterialTheme.typography.titleMedium)
                    // Mode 1 requires a non-null subtitle and action: a null in either makes the
                    // !! throw a NullPointerException while composing.
                    Text(subtitle!!, style = MaterialTheme.typography.bodySmall, maxLines = 2)
                }
                SubtitledAction(text, subtitle!!, action!!)
            }

            else -> Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = text,
                )
                subtitle?.let { detail ->
                    action?.let { onClick -> SubtitledAction(text, detail, onClick) }
                }
            }
        }
    }
}
