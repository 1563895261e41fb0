/*
 * Renders a text label whose look is picked by the integer kind, from plain text through padded,
 * bold or typography-styled variants. Kind 10 reuses kind 9 inside a tinted card, and kind 12
 * shows a progress spinner beside the text and a fixed hint line.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ButtonComposable(text:String, kind:Int): Unit =
when (kind) {
    0->Text(text, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
    // Kinds 1, 2, 7 and 8 all render the same unstyled text.
    1->Text(text)
    2->Text(text)
    3->Text(text, fontWeight = FontWeight.SemiBold)
    4->Text(text, Modifier.padding(14.dp))
    5->Text(text, Modifier.padding(12.dp))
    6->Text(text, Modifier.padding(12.dp), style = MaterialTheme.typography.bodySmall)
    7->Text(text)
    8->Text(text)
    9->Text(text, Modifier.padding(16.dp))
    // Recursing with kind 9 puts the text inside the card with 16dp padding, on the secondary
    // container color.
    10->Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)){ButtonComposable(text, 9)}
    11 -> Text("+  $text")
    12 -> Row(Modifier.padding(horizontal = 22.dp, vertical = 20.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(32.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text, fontWeight = FontWeight.SemiBold)
            Text("Espera un momento. No cierres esta pantalla.", style = MaterialTheme.typography.bodySmall)
        }
    }
    // Kind 13 and every value outside 0 to 13, negatives included, render identically as
    // labelMedium.
    13 -> Text(text, style = MaterialTheme.typography.labelMedium)
    else-> Text(text, style = MaterialTheme.typography.labelMedium)
}
