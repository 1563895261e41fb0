package app.ui

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.delivery.DeliveryLocation
import app.delivery.DeliverySource
import app.delivery.GooglePlacesSettings
import app.delivery.OrderDraft
import app.delivery.PaymentStatus
import app.delivery.RegionalSettings

// The order form's pieces (OrderFormContent). Labels marked "guess" are not given by the first
// commit.

/** The form's location-permission launchers (one per side). */
typealias PickerState = ManagedActivityResultLauncher<String, Boolean>

@Composable fun HeaderIcon() = OrderFormSlots.inventoryIcon()
@Composable fun CloseIcon() = OrderFormSlots.closeIcon()
@Composable fun OrderTitleLabel() = OrderFormSlots.orderNameLabel()
@Composable fun NotesLabel() { ScreenContentLambda.notesLabel.invoke(R.p(currentComposer), 0) }
@Composable fun CancelLabel() = Text("Cancelar")
@Composable fun SaveButtonText(editingOrderId: String?) = Text(if (editingOrderId == null) "Guardar pedido" else "Guardar cambios") // guess

/** Where the order comes from (guess). */
@Composable
fun DeliverySourceSection(source: DeliverySource) {
    Text(
        if (source == DeliverySource.EXTERNAL) "Pedido externo" else "Pedido detectado",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** The main delivery, offered as the order's content (guess). */
@Composable
fun DeliveryCardContent(onDeliveryClick: () -> Unit, form: MutableState<OrderDraft>) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Pedido principal", fontWeight = FontWeight.SemiBold)
        OutlinedButton(onDeliveryClick) { Text("Usar el pedido principal") }
    }
}

@Composable
fun AmountField(label: String, value: String, modifier: Modifier, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value, onValueChange, modifier, label = { Text(label) }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), shape = RoundedCornerShape(12.dp),
    )
}

/** One chip per payment status; the pending ones show the typed amount as the reports do. */
@Composable
fun PaymentStatusOptions(currencyCode: String, form: MutableState<OrderDraft>) {
    val amount = form.value.payment.trim().takeIf { it.isNotEmpty() }?.let { " · $currencyCode$it" }.orEmpty()
    Column(Modifier.padding(8.dp)) {
        for (status in PaymentStatus.values()) {
            val label = when (status) {
                PaymentStatus.UNKNOWN -> "Sin definir" // guess
                PaymentStatus.PENDING_AT_ORIGIN -> "Pendiente de cobro en origen$amount"
                PaymentStatus.PAID_AT_ORIGIN -> "Cobrado en origen" // guess
                PaymentStatus.PENDING_AT_DESTINATION -> "Pendiente de cobro en destino$amount"
                PaymentStatus.PAID_AT_DESTINATION -> "Cobrado en destino" // guess
            }
            NoteChip(label, form.value.paymentStatus == status, { form.value = form.value.copy(paymentStatus = status) }, Modifier.fillMaxWidth())
        }
    }
}

/** The notes' quick options (guess). */
val noteSuggestions: List<String> = listOf("Frágil", "Llamar al llegar", "Esperar en puerta", "Pago exacto", "Con cambio", "Documentos")

@Composable
fun NoteChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    FilterChip(selected, onClick, { Text(text, style = MaterialTheme.typography.labelSmall) }, modifier)
}

/**
 * One side of the order (pickup when [isPickup]). The typed text names the point; a pin comes from
 * the address search ([onSearchPlace]: text, isPickup, callback with the found point or null) or
 * from the current GPS position: the side is put in [searchQuery], and the caller's location
 * request answers through [searchResults] (endpoint to point). A pin from the search must be
 * confirmed ([onPinChange] gets the side and the confirmed point). [activeSearch] holds the side
 * whose search runs; [searchError] the side whose address was not found; the side's address state
 * holds the text its pin was found for. Without the location permission the GPS button asks for
 * it through the side's launcher. The Google Places search (placesSettings, regional, context,
 * pickupSource) is not drawn here: the form gets no autocomplete launcher.
 */
@Composable
fun LocationSection(
    isPickup: Boolean,
    hasLocationPermission: Boolean,
    placesSettings: GooglePlacesSettings?,
    onSearchPlace: (Any?, Any?, Any?) -> Unit,
    context: Context,
    regional: RegionalSettings?,
    pickupLauncher: PickerState?,
    form: MutableState<OrderDraft>,
    onPinChange: (Any?, Any?) -> Unit,
    dropoffLauncher: PickerState?,
    activeSearch: MutableState<Any?>,
    searchQuery: MutableState<Any?>,
    infoMessage: MutableState<String?>,
    searchResults: MutableState<Any?>,
    pickupAddress: MutableState<Any?>,
    dropoffAddress: MutableState<Any?>,
    pickupSource: MutableState<DeliverySource>,
    searchError: MutableState<Any?>,
) {
    val endpoint = if (isPickup) RoutePointType.ORIGIN else RoutePointType.DESTINATION
    val address = if (isPickup) pickupAddress else dropoffAddress
    val current = if (isPickup) form.value.origin else form.value.destination
    fun setSide(location: DeliveryLocation) {
        form.value = if (isPickup) form.value.copy(origin = location) else form.value.copy(destination = location)
    }
    // a GPS point found for this side is taken into the draft once
    LaunchedEffect(searchResults.value) {
        val picked = searchResults.value as Pair<*, *>?
        if (picked?.first == endpoint) {
            setSide(picked.second as DeliveryLocation)
            searchResults.value = null
        }
    }
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(if (isPickup) "1 · Recogida" else "2 · Entrega", fontWeight = FontWeight.SemiBold, color = Color(if (isPickup) 0xFF3E6500 else 0xFF17628A))
        Text(if (isPickup) "¿Dónde recoges el pedido?" else "¿Dónde termina el pedido?", style = MaterialTheme.typography.bodySmall)
        OutlinedTextField(
            value = current.label,
            onValueChange = { setSide(DeliveryLocation(label = it)); searchError.value = null },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(if (isPickup) "Recogida" else "Entrega") },
            isError = searchError.value == endpoint,
            maxLines = 3,
            shape = RoundedCornerShape(12.dp),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val idle = activeSearch.value == null && searchQuery.value == null
            OutlinedButton({
                val text = current.label
                activeSearch.value = endpoint
                onSearchPlace(text, isPickup, { found: DeliveryLocation? ->
                    activeSearch.value = null
                    if (found != null) {
                        address.value = text
                        searchError.value = null
                        setSide(found)
                    } else if (text.isNotBlank()) {
                        searchError.value = endpoint
                        infoMessage.value = "No se pudo calcular un pin inicial para la dirección elegida"
                    }
                })
            }, enabled = idle) { Text(if (isPickup) "Buscar recogida" else "Buscar entrega") } // guess
            OutlinedButton({
                searchQuery.value = endpoint
                if (!hasLocationPermission) (if (isPickup) pickupLauncher else dropoffLauncher)?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }, enabled = idle) { Text("GPS actual") }
        }
        current.point?.let { point ->
            Text("Pin: ${point.formatCoordinates()}", style = MaterialTheme.typography.bodySmall)
            if (current.confirmedPoint() == null) {
                OutlinedButton({ onPinChange(endpoint, current.confirmPin(address.value as String? ?: current.label)) }) {
                    Text(if (isPickup) "Confirmar pin de recogida" else "Confirmar pin de entrega") // guess
                }
            }
        }
    }
}
