package app.events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.showComponent

/** One event of a log as a row: its time and its message (app.ui.SwitchLambda id 8). guess: the sample texts. */
fun EventRow(changed: Int, composer: Composer): Unit = showComponent(-1203118807, composer, { EventRow(changed or 1, it) }) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("12:00", style = MaterialTheme.typography.labelMedium)
        Text("Oferta recibida", style = MaterialTheme.typography.bodyMedium)
    }
}
