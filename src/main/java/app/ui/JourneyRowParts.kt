package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import app.delivery.JourneyStage
import app.delivery.ServiceJourney
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// the pieces the journey rows and cards call (RideRequestCard, ServiceRowItem, RideCardContent2) and the
// retention fields (ServiceReportSummaryDialog kind 1).

/** The day and time a journey started, as the card's first line. */
fun appShortTime(millis: Long): String = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(millis))

/** An amount in the driver's currency; a value that is not a number has no text. */
fun formatFare(amount: Double, currency: String): String? = amount.takeIf { it.isFinite() }?.let { RuleTextFields.formatPrice(it, currency) }

fun formatDistance(km: Double): String = "%.1f".format(km)

fun Double.formatDecimal(): String = "%.2f".format(this)

/** The stage's colour: closed well green, cancelled red, unconfirmed orange, on the way blue. */
fun JourneyStage.color(): Color = when (this) {
    JourneyStage.COMPLETED -> Color(0xFF2E7D32)
    JourneyStage.CANCELLED -> Color(0xFFC62828)
    JourneyStage.CANCELLED_SUSPECTED, JourneyStage.CLOSED_UNKNOWN -> Color(0xFFE65100)
    else -> Color(0xFF1565C0)
}

@Composable
fun StageLabel(label: String, color: Color) {
    Text(label, color = color, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
}

/** The route of a journey, opened from its card: the offered distances, the GPS track and the price per km (TripSummaryCard). */
@Composable
fun RouteDetails(order: ServiceJourney, currency: String) {
    val planned = order.pickupDistanceKm?.let { pickup -> order.tripDistanceKm?.let { trip -> pickup + trip } }
    val minutes = ((order.endedAtMillis ?: order.lastObservedAtMillis ?: order.startedAtMillis) - order.startedAtMillis) / 60_000.0
    TripSummaryCard(order, planned, minutes, order.fare, currency)
}

// the REPORTS service rows (ServiceRowItem)

@Composable
fun SettingsRow(selected: Boolean, title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.padding(12.dp)) {
        Text(title, fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold, color = if (selected) MaterialTheme.colorScheme.primary else Color.Unspecified)
        content()
    }
}

@Composable
fun Currency(amount: Double) {
    // guess: the row shows the amount in the profile's default currency symbol
    Text(RuleTextFields.formatPrice(amount, "S/"), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
}

fun distance(meters: Int?): String = meters?.let { if (it < 1000) "$it m" else "%.1f km".format(it / 1000.0) } ?: "—"

/** How long ago a row was captured. */
fun lineAge(millis: Long): String {
    val minutes = ((System.currentTimeMillis() - millis) / 60_000).coerceAtLeast(0)
    return when {
        minutes < 1 -> "Hace menos de 1 min"
        minutes < 60 -> "Hace $minutes min"
        minutes < 1440 -> "Hace ${minutes / 60} h"
        else -> "Hace ${minutes / 1440} d"
    }
}

/** A number field with its help line; footer is drawn under it. */
@Composable
fun NumericField(label: String, value: String, onValueChange: (String) -> Unit, help: String, footer: (androidx.compose.runtime.Composer, Int) -> Unit) {
    Column {
        OutlinedTextField(value, onValueChange, label = { Text(label) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
        Text(help, style = MaterialTheme.typography.bodySmall)
        footer(currentComposer, 0)
    }
}
