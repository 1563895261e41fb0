package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.accessibility.zoom.haversineKm
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliveryStatus
import app.delivery.OptimizedDeliveryRoute
import app.delivery.StopType
import java.util.Locale

/** A status as the route screens name it. */
internal fun statusLabel(status: DeliveryStatus): String = when (status) {
    DeliveryStatus.PLANNING -> "Planificado"
    DeliveryStatus.ACCEPTED -> "Aceptado"
    DeliveryStatus.TO_PICKUP -> "Hacia la recogida"
    DeliveryStatus.PICKED_UP -> "Recogido"
    DeliveryStatus.DELIVERING -> "En entrega"
    DeliveryStatus.DELIVERED -> "Entregado"
}

private fun km(value: Double) = String.format(Locale.US, "%.2f km", value)

/**
 * The ROUTE section's body (AppActions.RoutePlannerScreen): the summary, the stops in the planned
 * order with the distance driven up to each, a done button per stop, and the new-order form.
 * [onSearch] resolves a typed address (address, isOrigin, onResult); [onStop] marks a stop
 * (deliveryId, StopType, done); [onSave] saves an order (orderId, title, AnchorDelivery).
 */
@Composable
internal fun RoutePlannerContent(
    plan: DeliveryRoutePlan,
    route: OptimizedDeliveryRoute,
    onSearch: (Any?, Any?, Any?) -> Unit,
    onStop: (Any?, Any?, Any?) -> Unit,
    onSave: ((Any?, Any?, Any?) -> Unit)?,
) {
    val showForm = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFFE0F1DD))) {
            Column(Modifier.padding(16.dp)) {
                Text("Ruta multipedido", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text("${plan.deliveries.size} pedido(s) · ${route.stops.size} parada(s)")
                route.estimatedDistanceKm?.let { Text("Distancia estimada: ${km(it)}") }
            }
        }
        // the distance driven up to each stop, from the current location along the planned order
        var at = plan.currentLocation.point
        var driven = 0.0
        route.stops.forEachIndexed { index, stop ->
            val point = stop.location.point
            if (at != null && point != null) driven += haversineKm(at!!, point)
            if (point != null) at = point
            val delivery = plan.deliveries.firstOrNull { it.id == stop.deliveryId }
            val pickup = stop.type == StopType.PICKUP
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("${index + 1}. ${stop.deliveryTitle} · ${if (pickup) "Recogida" else "Entrega"}", fontWeight = FontWeight.SemiBold)
                    Text(stop.location.label)
                    Text(km(driven))
                    if (delivery != null) {
                        Text("Estado: ${statusLabel(delivery.route.status)}")
                        val done = if (pickup) delivery.route.isOriginReached else delivery.route.isDestinationReached
                        if (!done) {
                            OutlinedButton({ DispatchLambda2(6, onStop, delivery).invoke(stop.type, true) }) {
                                Text(if (pickup) "Marcar recogida hecha" else "Marcar entrega hecha")
                            }
                        }
                    }
                }
            }
        }
        if (showForm.value) {
            NewOrderForm(onSearch, onSave) { showForm.value = false }
        } else {
            Button({ showForm.value = true }, Modifier.fillMaxWidth()) { Text("Agregar pedido") }
        }
    }
}

/** The new-order form: title, the two addresses, each resolved to a pin before saving. */
@Composable
private fun NewOrderForm(onSearch: (Any?, Any?, Any?) -> Unit, onSave: ((Any?, Any?, Any?) -> Unit)?, onClose: () -> Unit) {
    val title = remember { mutableStateOf("") }
    val texts = remember { listOf(mutableStateOf(""), mutableStateOf("")) }
    val pins = remember { listOf(mutableStateOf<DeliveryLocation?>(null), mutableStateOf<DeliveryLocation?>(null)) }
    val message = remember { mutableStateOf<String?>(null) }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Nuevo pedido", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
            message.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text("Nombre del pedido (opcional)") }, singleLine = true)
            for (side in 0..1) {
                val label = if (side == 0) "Punto de recogida" else "Punto de entrega"
                OutlinedTextField(texts[side].value, { texts[side].value = it; pins[side].value = null }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton({
                        message.value = null
                        onSearch(texts[side].value, side == 0, { found: DeliveryLocation? ->
                            pins[side].value = found
                            if (found == null && texts[side].value.isNotBlank()) message.value = "No se encontró la dirección. Revísala e inténtalo nuevamente."
                        })
                    }) { Text(if (side == 0) "Buscar recogida" else "Buscar entrega") }
                    pins[side].value?.let { Text("Pin: ${it.point?.formatCoordinates() ?: it.label}") }
                }
            }
            val ready = pins.all { it.value?.point != null }
            if (!ready) {
                Text("Confirma el pin de recogida y el pin de entrega para guardar. Los nombres son solo informativos.", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedButton(onClose) { Text("Cancelar") }
                if (onSave != null) Button({
                    onSave(null, title.value, AnchorDelivery(pins[0].value!!, pins[1].value!!, status = DeliveryStatus.TO_PICKUP))
                    onClose()
                }, enabled = ready) { Text("Guardar pedido") }
            }
        }
    }
}

/**
 * The ANCHOR section's body (AppActions.EditDeliverySheet): the single delivery as saved, and its
 * fields to edit; Guardar hands the edited delivery to [onConfirm].
 */
@Composable
internal fun EditDeliveryContent(delivery: AnchorDelivery, title: String, onConfirm: (Any?) -> Unit, onDismiss: () -> Unit, content: (Any?, Any?) -> Any?) {
    val origin = remember(delivery) { mutableStateOf(delivery.origin.label) }
    val destination = remember(delivery) { mutableStateOf(delivery.destination.label) }
    val payment = remember(delivery) { mutableStateOf(delivery.payment?.toString().orEmpty()) }
    val notes = remember(delivery) { mutableStateOf(delivery.notes) }
    Column(
        Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        content(R.p(currentComposer), 0)
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(14.dp)) {
                Text("Origen: ${delivery.origin.label.ifBlank { "sin definir" }}")
                Text("Destino: ${delivery.destination.label.ifBlank { "sin definir" }}")
                delivery.payment?.let { Text("Pago: $it") }
                if (delivery.notes.isNotBlank()) Text("Notas: ${delivery.notes}")
                Text("Estado: ${statusLabel(delivery.status)}")
            }
        }
        OutlinedTextField(origin.value, { origin.value = it }, Modifier.fillMaxWidth(), label = { Text("Origen") }, singleLine = true)
        OutlinedTextField(destination.value, { destination.value = it }, Modifier.fillMaxWidth(), label = { Text("Destino") }, singleLine = true)
        OutlinedTextField(payment.value, { payment.value = it }, Modifier.fillMaxWidth(), label = { Text("Pago") }, singleLine = true)
        OutlinedTextField(notes.value, { notes.value = it }, Modifier.fillMaxWidth(), label = { Text("Notas") }, minLines = 2)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onDismiss) { Text("Cancelar") }
            Button({
                onConfirm(
                    delivery.copy(
                        origin = delivery.origin.copy(label = origin.value),
                        destination = delivery.destination.copy(label = destination.value),
                        payment = payment.value.replace(',', '.').toDoubleOrNull(),
                        notes = notes.value,
                    )
                )
            }) { Text("Guardar") }
        }
    }
}
