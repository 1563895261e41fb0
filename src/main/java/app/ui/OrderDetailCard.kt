/*
 * Renders the detail card for either a received shared location or a recorded order decision, and
 * invoke picks the layout from slotIndex. Each constructor fixes slotIndex and stores its
 * arguments in the untyped payload and extra fields. The casts in invoke hold only because slot 0
 * always comes from the SharedLocation constructor and slot 1 from the DecisionRecord one. The
 * location layout passes the current value of the held MutableState to one of two callbacks. The
 * decision layout shows time, status, price, route and distances, then two route buttons.
 */
package app.ui

import app.delivery.DecisionRecord
import app.delivery.SharedLocation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Card content for a received shared location (slot 0) or for a recorded
 * order decision (slot 1).
 */
class OrderDetailCard {
    /**
     * Set only by the constructors: 0 for a SharedLocation card, 1 for a DecisionRecord card.
     * invoke draws the decision layout for any value other than 0.
     */
    val slotIndex: Int
    val payload: Any
    val onDismiss: () -> Unit
    /**
     * Holds the currency text as a String on a decision card, or the first (Any?) -> Unit callback
     * on a location card.
     */
    val extra: Any
    /**
     * Holds a () -> Unit for the destination button on a decision card, or on a location card the
     * MutableState whose value both location callbacks receive.
     */
    val extra3: Any
    /**
     * Holds the status chip label on a decision card, or the second location callback.
     */
    val extra2: Any

    constructor(
        payload: DecisionRecord,
        extra: String,
        extra2: String,
        onDismiss: () -> Unit,
        extra3: () -> Unit,
    ) {
        slotIndex = 1
        this.payload = payload
        this.extra = extra
        this.extra2 = extra2
        this.onDismiss = onDismiss
        this.extra3 = extra3
    }

    constructor(
        payload: SharedLocation,
        onDismiss: () -> Unit,
        extra: (Any?) -> Unit,
        extra3: MutableState<*>,
        extra2: (Any?) -> Unit,
    ) {
        slotIndex = 0
        this.payload = payload
        this.onDismiss = onDismiss
        this.extra = extra
        this.extra3 = extra3
        this.extra2 = extra2
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (slotIndex) {
            0 -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(text = "Ubicación recibida", fontWeight = FontWeight.SemiBold)
                    val loc = payload as SharedLocation
                    Text(text = loc.label)
                    // When point is null this shows a notice that the link was saved without
                    // coordinates; otherwise both latitude and longitude go through formatDecimal.
                    Text(
                        text = loc.point?.let {
                            "Coordenadas: ${formatDecimal(it.latitude)}, ${formatDecimal(it.longitude)}"
                        } ?: "El enlace se guardó, pero aún no contiene coordenadas visibles.",
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        val onFirst = extra as (Any?) -> Unit
                        val state = extra3 as MutableState<*>
                        // state.value is read inside the click lambda, not during composition, so
                        // each click passes whatever the MutableState holds at that moment.
                        TextButton(
                            onClick = { onFirst(state.value) },
                            modifier = Modifier.weight(1f),
                            content = OrderCardContents.locationFirstButton,
                        )
                        val onSecond = extra2 as (Any?) -> Unit
                        TextButton(
                            onClick = { onSecond(state.value) },
                            modifier = Modifier.weight(1f),
                            content = OrderCardContents.locationSecondButton,
                        )
                    }
                    // This full-width button below the two text buttons calls onDismiss.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth(),
                        content = OrderCardContents.locationWideButton,
                    )
                }
            }
            else -> {
                val record = payload as DecisionRecord
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = AppActions.formatTimestamp(record.timestampMillis),
                            style = MaterialTheme.typography.labelMedium,
                        )
                        // Status colour follows the declaration order of the action enum.
                        val statusColor = when (record.action.ordinal) {
                            // Ordinals 2 and 3 share one colour. Any ordinal above 4 reaches the
                            // throwing branch, so adding an action constant needs a matching case
                            // here.
                            0 -> Color(0xFF315E91)
                            1 -> Color(0xFF2E7D32)
                            2, 3 -> Color(0xFFC62828)
                            4 -> Color(0xFF8A5A00)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        StatusChip(extra2 as String, statusColor)
                    }
                    val clientPrice = record.fare
                    // The client line appears only for a positive fare, so a zero or negative fare
                    // hides it even when an offered fare exists. A non-null offeredFare appends "
                    // · Oferta enviada: " plus its formatted price; a null one adds nothing.
                    if (clientPrice > 0.0) {
                        val currency = extra as String
                        val client = RuleTextFields.formatPrice(clientPrice, currency)
                        val offer = record.offeredFare?.let {
                            " · Oferta enviada: ${RuleTextFields.formatPrice(it.toDouble(), currency)}"
                        } ?: ""
                        Text(text = "Cliente: $client$offer", fontWeight = FontWeight.Medium)
                    }
                    // A blank origin or destination line is skipped. The same blankness checks
                    // later decide whether the route button row appears.
                    val origin = record.origin
                    if (origin.isNotBlank()) {
                        Text(text = "Origen: $origin")
                    }
                    val destination = record.destination
                    if (destination.isNotBlank()) {
                        Text(text = "Destino: $destination")
                    }
                    val pickup = record.pickupKm
                    val trip = record.tripKm
                    // The distance line appears when at least one distance is known. A missing
                    // part prints "?", and the total is computed only when both exist. For
                    // example, pickup 2.5 and trip 7.0 give a total of formatDecimal(9.5), while
                    // pickup 2.5 with no trip gives "Total: ? km".
                    if (pickup != null || trip != null) {
                        var total = "?"
                        val pickupText = if (pickup != null) formatDecimal(pickup) else "?"
                        val tripText = if (trip != null) formatDecimal(trip) else "?"
                        if (pickup != null && trip != null) {
                            total = formatDecimal(trip + pickup)
                        }
                        Text(
                            text = "Recogida: $pickupText km · Trayecto: $tripText km · Total: $total km",
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // The record summary sits in a full-width rounded panel in the surfaceVariant
                    // colour.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                    ) {
                        DecisionRecordSummary(record)
                    }
                    // The row shows when either address text is non-blank, but each button is
                    // enabled only when the record's matching point is non-null. An address
                    // without coordinates therefore shows a disabled button.
                    if (origin.isNotBlank() || destination.isNotBlank()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Button(
                                onClick = onDismiss,
                                modifier = Modifier.weight(1f),
                                enabled = record.originPoint != null,
                                content = originSection,
                            )
                            TextButton(
                                onClick = extra3 as () -> Unit,
                                modifier = Modifier.weight(1f),
                                enabled = record.destinationPoint != null,
                                content = destinationSection,
                            )
                        }
                    }
                }
            }
        }
    }
}
