/*
 * Renders one journey as a card. A header holds the start time, a Spanish stage label and a route
 * shortcut, followed by the route line, an optional requester and comment, and the fare with GPS
 * distance. Then come a route toggle, optional route details and, for journeys flagged for review,
 * four outcome buttons. The card keeps no state of its own: taps are written into the two
 * MutableState holders passed in or sent through onConfirm via StatusReportAction. What the card
 * shows next depends on the values it is rebuilt with.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.DeliveryState
import app.delivery.JourneyStage
import app.delivery.ServiceJourney
import com.rutarentable.app.R

/**
 * Card for one ServiceJourney. Route taps are reported by writing the order into a MutableState
 * holder rather than through a callback, and onConfirm receives the order's id together with the
 * DeliveryState the user picked.
 */
class RideRequestCard(
    val order: ServiceJourney,
    val expanded: Boolean,
    val currencyCode: String,
    val readOnly: Boolean,
    val onOpenRoute: MutableState<ServiceJourney?>,
    val onOpenChat: MutableState<ServiceJourney?>,
    val onConfirm: (String, DeliveryState) -> Unit
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The stage is read once, so the label text and its color come from the same value within
        // one composition.
        val stage = order.currentStage
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(appShortTime(order.startedAtMillis), style = MaterialTheme.typography.labelMedium)
                Row(verticalAlignment = Alignment.CenterVertically) {

                    // Label text is chosen here while the tint comes from stage.color(), so a
                    // stage's wording and color are defined in two separate places.
                    val label = when (stage) {
                        JourneyStage.ACCEPTED -> "Aceptado"
                        JourneyStage.TO_PICKUP -> "Rumbo al origen"
                        JourneyStage.ARRIVED_PICKUP -> "Llegada al origen"
                        JourneyStage.PICKED_UP -> "Paquete recogido"
                        JourneyStage.TO_DESTINATION -> "Rumbo al destino"
                        JourneyStage.ARRIVED_DESTINATION -> "Llegada al destino"
                        JourneyStage.COMPLETED -> "Completado"
                        JourneyStage.CANCELLED -> "Cancelado"
                        JourneyStage.CANCELLED_SUSPECTED -> "Posible cancelación"
                        JourneyStage.CLOSED_UNKNOWN -> "Cierre no confirmado"
                    }
                    StageLabel(
                        label,
                        stage.color()
                    )
                    // The route shortcut appears only when readOnly is false, the same
                    // condition that gates the review buttons below.
                    if (!readOnly) {
                        // remember(order) keeps one click lambda per journey across
                        // recompositions. A tap stores this card's journey in onOpenRoute, so
                        // whoever reads that holder learns which journey's route was asked for.
                        IconButton(onClick = remember(order) { { onOpenRoute.value = order } }) {
                            Icon(
                                painterResource(R.drawable.materialsymbolslocationon),
                                contentDescription = "Ir a ruta"
                            )
                        }
                    }
                }
            }
            val origin = order.origin
            val destination = order.destination
            // isBlank treats empty and whitespace-only text alike: an origin of "  " with
            // destination "Centro" shows "Origen no expuesto → Centro".
            val originText = if (origin.isBlank()) "Origen no expuesto" else origin
            val destinationText =
                if (destination.isBlank()) "Destino no expuesto" else destination
            Text(
                text = originText + " → " + destinationText,
                style = MaterialTheme.typography.titleMedium,
            )
            val customerName = order.customerName
            // The requester and comment lines are left out entirely when blank, rather than shown
            // with a placeholder like origin and destination.
            if (!customerName.isBlank()) {
                Text("Solicitante: $customerName")
            }
            val description = order.description
            if (!description.isBlank()) {
                Text("Comentario: $description")
            }
            val fare = order.fare
            // Two cases give the same placeholder: no fare at all, or formatFare returning null
            // for the converted value and currencyCode. Either way the line reads "Tarifa no
            // vinculada · " followed by the formatted distance and " km GPS".
            val fareText = if (fare == null) "Tarifa no vinculada"
            else formatFare(
                fare.toDouble(),
                currencyCode
            ) ?: "Tarifa no vinculada"
            Text(
                fareText + " · " + formatDistance(order.totalDistanceKm) + " km GPS",
                style = MaterialTheme.typography.bodySmall
            )
            // Toggles whether this order's route details are shown
            OutlinedButton(
                onClick = remember(expanded, order) { { onOpenChat.value = if (expanded) null else order } },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (expanded) "Ocultar ruta" else "Ver ruta")
            }
            // RouteDetails is composed only while expanded is true, and it gets the same
            // currencyCode as the fare line.
            if (expanded) RouteDetails(order, currencyCode)
            // Both conditions must hold. A journey needing review shows no buttons while
            // readOnly is true.
            if (order.requiresReview && !readOnly) {
                Text(
                    "Confirma qué ocurrió",
                    color = Color(0xFFE65100),
                    fontWeight = FontWeight.SemiBold
                )
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each button reports the journey's id with one DeliveryState through StatusReportAction:
                    // DELIVERED, STILL_ACTIVE, CANCELLED_BY_CUSTOMER or CANCELLED_BY_DRIVER.
                    Button(onClick = { StatusReportAction(onConfirm, order, 0).invoke() }, modifier = Modifier.weight(1f), content = ScreenSlotContent.deliveredButton)
                    OutlinedButton(onClick = { StatusReportAction(onConfirm, order, 1).invoke() }, modifier = Modifier.weight(1f), content = ScreenSlotContent.stillActiveButton)
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { StatusReportAction(onConfirm, order, 2).invoke() }, modifier = Modifier.weight(1f), content = ScreenSlotContent.clientCancelledButton)
                    OutlinedButton(onClick = { StatusReportAction(onConfirm, order, 3).invoke() }, modifier = Modifier.weight(1f), content = ScreenSlotContent.selfCancelledButton)
                }
            }
        }
    }
}
