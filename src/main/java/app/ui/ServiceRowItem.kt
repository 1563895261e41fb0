/*
 * Adds one elevated card per RideRequest to a lazy list and marks the card whose id matches
 * selectedServiceId. ServiceRow fills the card with the net fare, or a notice when no fare was
 * detected, followed by pickup and trip distances, the duration and the age of the capture.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delivery.RideRequest

fun LazyListScope.ServiceRows(
    services: List<RideRequest>,
    selectedServiceId: MutableState<String?>,
    currency: String,
    enabled: Boolean,
    actionState: MutableState<String?>,
    onAction: (String, String) -> Unit
) {
    // Items carry no key, so rows are tracked by position in the list.
    items(services) { service ->
        val selected = selectedServiceId.value == service.id
        Card(
            Modifier.fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            ServiceRow(service, selected, currency, enabled, actionState, selectedServiceId, onAction)
        }
    }
}

@Composable
private fun ServiceRow(
    service: RideRequest,
    selected: Boolean,
    currency: String,
    enabled: Boolean,
    actionState: MutableState<String?>,
    selectedServiceId: MutableState<String?>,
    onAction: (String, String) -> Unit
) {
    SettingsRow(selected, service.name) {
        val net = service.estimatedNetMxn
        // A null estimatedNetMxn shows the "no fare detected" text instead of an amount.
        if (net != null) Currency(net) else Text("Tarifa no detectada")
        Text("${distance(service.pickupDistanceMeters)} hasta el origen")
        // A missing duration is shown as 0 min rather than being left out.
        Text("${distance(service.tripDistanceMeters)} de viaje • ${service.durationMinutes ?: 0} min")
        Text(lineAge(service.capturedAtMillis))
    }
}
