package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.DecisionAction
import app.delivery.DecisionRecord
import java.util.Locale

// The decision and shared-location card's pieces (OrderDetailCard) that the first commit calls but
// does not hold.

/** A distance or amount with one decimal (guess: the precision). */
fun formatDecimal(value: Double): String = String.format(Locale.US, "%.1f", value)

/** The decision's label, as the CSV export names the actions. */
fun decisionLabel(action: DecisionAction): String = when (action) {
    DecisionAction.SHOW -> "Recomendada"
    DecisionAction.IGNORE -> "Ignorada"
    DecisionAction.HIDE -> "Ocultada"
    DecisionAction.PAUSE_AUTOMATION -> "Automatización pausada"
    DecisionAction.SEND_OFFER -> "Oferta enviada"
}

/** The decision's status chip: its label on the action's colour. */
@Composable
fun StatusChip(label: String, color: Color) {
    Surface(shape = RoundedCornerShape(50), color = color, contentColor = Color.White) {
        Text(label, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
    }
}

/** Why the decision was taken (guess: its recorded reason). */
@Composable
fun DecisionRecordSummary(record: DecisionRecord) {
    Text(record.reason.ifBlank { "Sin motivo registrado" }, Modifier.padding(10.dp), style = MaterialTheme.typography.bodySmall)
}

/** The shared-location card's buttons (OrderDetailCard slot 0). */
object OrderCardContents {
    @JvmField val locationFirstButton: @Composable RowScope.() -> Unit = { Text("Usar como origen") } // guess
    @JvmField val locationSecondButton: @Composable RowScope.() -> Unit = { Text("Usar como destino") } // guess
    @JvmField val locationWideButton: @Composable RowScope.() -> Unit = { Text("Descartar ubicación") } // guess
}
