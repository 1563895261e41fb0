/*
 * Adds one summary card to a lazy list for the zone tab that is currently selected. The title
 * follows tab.value, and SummaryRows draws the summary figures in the given currency. Only the
 * totals tab adds a note about how totals combine both sources and two chips counting inDrive
 * services and external orders. ServiceReportChip draws each chip as a value above its label on a
 * rounded, bordered background taken from the theme.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delivery.RideRequest

internal fun LazyListScope.OrderSummaryCard(
    tab: MutableState<DeliveryZone>,
    summary: DeliverySummary,
    currency: String,
    inDriveServices: List<RideRequest>,
    externalOrders: List<DetectedOrder>
) {
    // The card is a single list entry without a key, placed wherever this call sits among the
    // other items.
    item {
        Card(
            Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {

                Text(
                    when (tab.value) {
                        DeliveryZone.INDRIVE -> "Resumen inDrive"
                        DeliveryZone.EXTERNAL -> "Resumen de pedidos externos"
                        DeliveryZone.TOTALS -> "Totales generales"
                    },
                    style = MaterialTheme.typography.titleMedium
                )

                // SummaryRows shows the same summary object on every tab; only the title and the
                // extra totals block change with the tab.
                SummaryRows(summary, currency)

                // The note and the count chips appear only on the totals tab; the inDrive and
                // external tabs show just the title and the rows.
                if (tab.value == DeliveryZone.TOTALS) {
                    HorizontalDivider()
                    Text(
                        "Suma inDrive y externos. Los pedidos inDrive incluidos en Multipedido no se cuentan nuevamente.",
                        style = MaterialTheme.typography.bodySmall
                    )

                    // Both chips use weight(1f), so they split the row width equally after the 10
                    // dp gap.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The chips show raw list sizes, not figures from the summary: 3 services
                        // and 5 external orders show "3" and "5".
                        ServiceReportChip(
                            "inDrive",
                            "${inDriveServices.size}",
                            Modifier.weight(1f)
                        )

                        ServiceReportChip(
                            "Externos",
                            "${externalOrders.size}",
                            Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ServiceReportChip(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: the background and border are drawn on the full bounds, and the
    // padding after them keeps the text inside the border. The background is the nav bar color at
    // 82% opacity.
    Column(
        modifier
            .background(theme.navBar.copy(alpha = 0.82f), RoundedCornerShape(12.dp))
            .border(1.dp, theme.line, RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 7.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        // The value is drawn above its label, with only 1 dp between them.
        Text(value, color = theme.textColor())
        Text(label, color = theme.textColor())
    }
}
