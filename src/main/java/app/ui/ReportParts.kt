package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// The pieces RequestReportCard and ReportContentRenderer call.

/** An amount with two decimals (the currency goes before it at the caller). */
fun Double.formatAmount(): String = "%.2f".format(this)

/** One count of the requests report: the value large over its label. */
@Composable
fun StatCard(label: String, value: String, modifier: Modifier) {
    Card(modifier) {
        Column(Modifier.padding(10.dp)) {
            Text(value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(label, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/** The words of ReportContentRenderer's buttons: a permission launcher picked (kind 5), a settings context picked (else). */
object ReportButtonLabels {
    val pickerLabel: @Composable RowScope.() -> Unit = { Text("Permitir") }
    val contextLabel: @Composable RowScope.() -> Unit = { Text("Abrir ajustes") }
}
