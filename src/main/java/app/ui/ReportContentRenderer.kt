/*
 * Renders one of seven Compose fragments chosen by kind, casting the untyped payload and
 * stateHolder to the types each branch needs, so a mismatched pair throws ClassCastException
 * during composition. invoke passes render to the composer's emit and returns Unit, so one object
 * can act as a two-argument content slot. The branches draw a route-point card, a payment status
 * summary, a reset confirmation with a switch, a report count header, a top app bar, and two
 * selection buttons.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.DeliveryRoutePlan
import app.delivery.PaymentStatus
import app.delivery.AnchorDelivery
import ids.PickerState
import app.ui.text.Button2
import app.ui.text.Text
import app.ui.text.Switch
import app.ui.text.LocalColors
import app.ui.text.LocalTypography
import R.emit

class ReportContentRenderer(
    private val kind: Int,
    private val payload: Any,
    private val stateHolder: Any
) : (Any?, Any?) -> Any? {
    /** As a slot of the decompiled bars (ContentComposer's title): (composer, changed). */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as R.p).emit { render() }
        return Unit
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun render() {
        when (kind) {
            0 -> Card(shape = RoundedCornerShape(18.dp)) {
                // with makes the CardContentLambda the receiver, so its Content is called inside
                // the card's content.
                with(CardContentLambda(1, payload as RoutePointType, stateHolder as MutableState<AnchorDelivery?>)) {
                    Content()
                }
            }
            1 -> Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // Here the state must hold a non-null AnchorDelivery, unlike kind 0, where it may
                // be null.
                val state = stateHolder as MutableState<AnchorDelivery>
                val paymentStatus = state.value.paymentStatus
                val anchorPayment = state.value.payment
                val currency = payload as String
                // The when is an expression with no else branch, so it must cover every
                // PaymentStatus value. The two pending cases add the currency and formatAmount's
                // output only when a payment amount is present, with the currency placed directly
                // before the amount and no space between them.
                val text = when (paymentStatus) {
                    PaymentStatus.UNKNOWN -> "Cobro por confirmar en el origen"
                    PaymentStatus.PENDING_AT_ORIGIN -> anchorPayment?.let { amount ->
                        "Pendiente de cobro en origen · $currency${amount.formatAmount()}"
                    } ?: "Pendiente de cobro en origen"
                    PaymentStatus.PENDING_AT_DESTINATION -> anchorPayment?.let { amount ->
                        "Pendiente de cobro en destino · $currency${amount.formatAmount()}"
                    } ?: "Pendiente de cobro en destino"
                    PaymentStatus.PAID_AT_ORIGIN -> "Pago recibido en origen"
                    PaymentStatus.PAID_AT_DESTINATION -> "Pago recibido en destino"
                }
                Text(text, fontWeight = FontWeight.SemiBold)
                // Only UNKNOWN gets the note that the choice can wait until pickup, and every
                // other status gets the generic update note.
                val hint = if (state.value.paymentStatus == PaymentStatus.UNKNOWN) {
                    "No necesitas decidirlo ahora. Al llegar a recoger, elige si te pagaron en el origen o si cobrarás al entregar."
                } else {
                    "El estado del cobro se actualiza durante el recorrido."
                }
                Text(hint, LocalTypography.current.caption, color = LocalColors.current.onSecondaryContainer)
            }
            2 -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                val plan = payload as DeliveryRoutePlan
                // The count comes from plan.deliveries.size, so an empty plan reads "0 pedido(s)".
                Text("Se quitarán ${plan.deliveries.size} pedido(s), todas las paradas, cobros pendientes y estados internos de multipedido.")
                Text(
                    "Esto no finaliza servicios dentro de inDrive y no borra los reportes ni el diagnóstico. Úsalo solamente cuando ya no tengas un servicio real activo.",
                    color = LocalColors.current.error,
                    fontWeight = FontWeight.Medium
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The switch writes each toggle straight back into the caller-supplied Boolean
                    // state.
                    val confirmed = stateHolder as MutableState<Boolean>
                    Switch(confirmed.value, onCheckedChange = { confirmed.value = it })
                    Text("Confirmo que ya no tengo servicios activos en inDrive")
                }
            }
            3 -> Column {
                Text("Reportes")
                // Here both payload and stateHolder are lists, and only their sizes are shown, as
                // the inDrive and external report counts.
                Text(
                    "${(payload as List<*>).size} inDrive · ${(stateHolder as List<*>).size} externos",
                    LocalTypography.current.label
                )
            }
            4 -> {
                val label = payload as String
                // stateHolder is the back action wired to the navigation icon, and the icon has no
                // content description.
                val onBack = stateHolder as () -> Unit
                TopAppBar(
                    title = { Text(label) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            }
            5 -> {
                val state = payload as PickerState
                val selection = stateHolder as MutableState<PickerState?>
                // A click stores this picker state as the current selection, and the label comes
                // from the shared ReportButtonLabels.pickerLabel.
                Button2(onClick = { selection.value = state }, content = ReportButtonLabels.pickerLabel)
            }
            else -> {
                val context = payload as Context
                val selection = stateHolder as MutableState<Context?>
                // This follows the same pattern as kind 5, but the selection holds a Context.
                Button2(onClick = { selection.value = context }, content = ReportButtonLabels.contextLabel)
            }
        }
    }
}
