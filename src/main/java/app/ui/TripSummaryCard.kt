/*
 * Lays out a read-only summary of one ServiceJourney as a column of text lines: a header with the
 * customer name and price, the route, then sections for distances, price per km and times. Every
 * number or time is formatted by RuleTextFields, which is handed nullable values. This composable
 * only picks which field or fallback to pass, and puts placeholder text where a string is blank or
 * the price is null. Distances come from the trip and from the caller's plannedTotal.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.EventSource
import app.delivery.JourneyStage
import app.delivery.ServiceJourney

@Composable
fun TripSummaryCard(
    trip: ServiceJourney,
    plannedTotal: Double?,
    fallbackDistance: Double,
    price: Double?,
    currency: String
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name whatever width the row has left, so the price keeps its
            // natural width at the end of the row.
            Text(
                text = trip.customerName.ifBlank { "Servicio inDrive" },
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            // A null price shows a placeholder text instead, so formatPrice is only called with a
            // real amount.
            Text(
                text = price?.let {
                    RuleTextFields.formatPrice(
                        amount = it,
                        currency = currency
                    )
                } ?: "Precio no capturado",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold
            )
        }
        Text(
            text = trip.origin.ifBlank { "Origen no capturado" } + " → " + trip.destination.ifBlank {
                "Destino no capturado"
            },
            style = MaterialTheme.typography.bodyMedium
        )
        HorizontalDivider()
        Text(text = "Distancias", fontWeight = FontWeight.SemiBold)
        Text(text = "Tú → origen: ${RuleTextFields.formatKm(trip.pickupDistanceKm)}")
        Text(text = "Origen → destino: ${RuleTextFields.formatKm(trip.tripDistanceKm)}")
        Text(text = "Total planificado: ${RuleTextFields.formatKm(plannedTotal)}")
        // takeIf turns a GPS total of 0.0 or less into null, so a trip with no recorded distance
        // is passed as missing rather than as 0 km. The GPS price-per-km line below does the same.
        Text(text = "Recorrido GPS real: ${RuleTextFields.formatKm(trip.totalDistanceKm.takeIf { it > 0.0 })}")
        Text(text = "Rentabilidad", fontWeight = FontWeight.SemiBold)
        // These three lines pass the same price and currency with three different distances: the
        // offered trip distance, the planned total and the positive-only GPS total.
        Text(text = "Precio/km del servicio: ${RuleTextFields.pricePerKm(price, currency, trip.tripDistanceKm)}")
        Text(text = "Precio/km del recorrido total planificado: ${RuleTextFields.pricePerKm(price, currency, plannedTotal)}")
        Text(text = "Precio/km GPS real: ${RuleTextFields.pricePerKm(price, currency, trip.totalDistanceKm.takeIf { it > 0.0 })}")
        Text(text = "Tiempos", fontWeight = FontWeight.SemiBold)
        Text(text = "Solicitud vista: ${RuleTextFields.formatTime(trip.offerSeenAtMillis)}")
        // The label depends only on acceptedAtEvidence, while the time falls back from
        // acceptedAtMillis to startedAtMillis when the former is null. So a confirmed label can
        // still show the start time if no acceptance time is stored.
        Text(
            text = when (trip.acceptedAtEvidence) {
                EventSource.UI_CONFIRMED -> "Aceptación confirmada por inDrive: "
                else -> "Aceptación aproximada (primera pantalla operativa): "
            } + RuleTextFields.formatTime(trip.acceptedAtMillis ?: trip.startedAtMillis)
        )
        Text(
            text = "Llegada al origen · interfaz: " + RuleTextFields.formatTime(
                RuleTextFields.eventTimeForStages(
                    trip,
                    JourneyStage.ARRIVED_PICKUP
                )
            )
        )
        Text(
            text = "Llegada al origen · GPS aproximado: " + RuleTextFields.formatTime(
                RuleTextFields.gpsEventTime(
                    trip,
                    JourneyStage.ARRIVED_PICKUP
                )
            )
        )
        // Uses the timestamp of the first PICKED_UP event in list order. If there is no such
        // event, null goes to formatTime.
        Text(
            text = "Recogido: " + RuleTextFields.formatTime(
                trip.events.firstOrNull {
                    it.stage in arrayOf(
                        JourneyStage.PICKED_UP
                    )
                }?.timestampMillis
            )
        )
        // The interface lookup accepts both ARRIVED_DESTINATION and COMPLETED, while the GPS
        // lookup below asks only for ARRIVED_DESTINATION.
        Text(
            text = "Llegada al destino · interfaz: " + RuleTextFields.formatTime(
                RuleTextFields.eventTimeForStages(
                    trip,
                    JourneyStage.ARRIVED_DESTINATION,
                    JourneyStage.COMPLETED
                )
            )
        )
        Text(
            text = "Llegada al destino · GPS aproximado: " + RuleTextFields.formatTime(
                RuleTextFields.gpsEventTime(
                    trip,
                    JourneyStage.ARRIVED_DESTINATION
                )
            )
        )
        Text(
            text = "Finalizado: " + RuleTextFields.formatTime(trip.endedAtMillis)
        )
        // The total time is built by formatMinutes from the fallbackDistance argument, not from
        // the trip's timestamps.
        Text(
            text = "Tiempo total: ${RuleTextFields.formatMinutes(fallbackDistance)} min",
            fontWeight = FontWeight.SemiBold
        )
        // The hint shows whenever the offered pickup distance or the offered trip distance is
        // null.
        if (trip.pickupDistanceKm == null || trip.tripDistanceKm == null) {
            Text(
                text = "Las distancias ofrecidas aparecerán en los servicios nuevos que queden vinculados con su tarjeta de inDrive.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
