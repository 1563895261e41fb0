/*
 * A callable composable object that draws one small piece of content for `text`, chosen by the
 * integer `kind`, so it can be passed wherever a `@Composable () -> Unit` slot is expected. Values
 * 0 through 11 each have their own branch, and any other value, including a negative one, falls
 * through to a two-line header. Depending on the branch, the text is shown as given, inserted into
 * a fixed Spanish sentence, or used only as an accessibility description.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// One small content block; kind picks which variant is drawn for the given text.
class OrderHelpContent(
    val text: String,
    val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> Text(text)
            // Unlike kinds 0, 6, 7 and 8, which always emit a Text, kind 1 draws nothing when the
            // text is empty or only whitespace, so "  " leaves the slot empty.
            1 -> if (text.isNotBlank()) Text(text)
            // Kinds 2, 3 and 4 share the SemiBold label look and differ only in style and padding:
            // labelLarge with 12×6 dp, then labelSmall with 8×3 dp and with 9×4 dp.
            2 -> Text(
                text = text,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            )
            3 -> Text(
                text = text,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            )
            4 -> Text(
                text = text,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
            )
            // Kind 5 shows no visible text; the text reaches the user only through the icon's
            // content description.
            5 -> Icon(
                imageVector = AppIcons.helpIcon(),
                contentDescription = "Ayuda sobre $text",
            )
            6 -> Text(text)
            7 -> Text(text)
            8 -> Text(text)
            9 -> Text("Restaurar $text")
            10 -> Text(
                "Se reemplazarán únicamente los ajustes de $text. " +
                    "La configuración del otro modo no cambiará.",
            )
            // Kind 11 places CardTextContent with the same text and 12 inside a card with 18 dp
            // corners.
            11 -> Card(
                shape = RoundedCornerShape(18.dp),
                content = CardTextContent(text, 12),
            )
            else -> {
                // Every kind outside 0..11 ends up here: a fixed SemiBold title above a smaller
                // labelMedium line that contains the text.
                Column {
                    Text(
                        text = "Soporte TRAYECTO",
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = "Conversación privada · $text",
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}
