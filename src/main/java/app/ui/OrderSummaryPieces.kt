package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// The pieces OrderSummaryCard and ValueMapper call.

/** The report tabs: the inDrive services, the external orders and the totals of both. */
enum class DeliveryZone { INDRIVE, EXTERNAL, TOTALS }

/** An order detected outside inDrive: the external delivery reports. */
typealias DetectedOrder = app.delivery.ExternalDeliveryReport

/** The totals a summary card shows for one tab. */
data class DeliverySummary(val services: Int, val income: Double, val distanceKm: Double)

/** The summary's rows: the count, the income in currency and the distance. */
@Composable
fun SummaryRows(summary: DeliverySummary, currency: String) {
    SummaryRow("Servicios", summary.services.toCardValue()) // guess
    SummaryRow("Ingresos", "$currency ${summary.income.toCardValue()}") // guess
    SummaryRow("Distancia", "${summary.distanceKm.toCardValue()} km") // guess
}

@Composable
private fun SummaryRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f))
        Text(value, fontWeight = FontWeight.SemiBold)
    }
}

/** A value as a card shows it: amounts with two decimals, nothing as a dash. */
fun Any?.toCardValue(): String = when (this) {
    null -> "—"
    is Double -> formatAmount()
    is Float -> toDouble().formatAmount()
    else -> toString()
}

/** The chips' colours on the report cards. */
class ReportPalette(val navBar: Color, val line: Color, private val text: Color) {
    fun textColor(): Color = text
}

// guess: the colour values
val theme = ReportPalette(navBar = Color(0xFF1F2937), line = Color(0xFF374151), text = Color(0xFFF9FAFB))

/** The totals of a tab: the inDrive services, the external orders, or both. */
fun deliverySummary(tab: DeliveryZone, services: List<app.delivery.RideRequest>, orders: List<DetectedOrder>): DeliverySummary {
    val rides = if (tab == DeliveryZone.EXTERNAL) emptyList() else services
    val external = if (tab == DeliveryZone.INDRIVE) emptyList() else orders
    return DeliverySummary(
        rides.size + external.size,
        rides.sumOf { it.estimatedNetMxn ?: 0.0 } + external.sumOf { it.fare ?: 0.0 },
        rides.sumOf { (it.tripDistanceMeters ?: 0) / 1000.0 } + external.sumOf { it.estimatedDistanceKm ?: 0.0 },
    )
}
