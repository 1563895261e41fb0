package app.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import app.delivery.DeliverySource
import app.delivery.GeoPoint
import app.delivery.GooglePlacesSettings
import app.delivery.LicenseState
import app.delivery.OrderDraft
import app.delivery.RegionalSettings
import app.location.LocationFinder
import app.location.LocationSample
import app.route.RouteActionHandler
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
 * order with the distance driven up to each, a done button per stop, and the order form
 * (OrderFormContent). [onSearch] resolves a typed address (address, isOrigin, onResult); [onStop]
 * marks a stop (deliveryId, StopType, done); [onSave] saves an order (orderId, title,
 * AnchorDelivery); [resolvePin] gives a GPS point its address (point, isOrigin, description,
 * onResult); [log] records a technical event of the screen (code, message, state).
 */
@Composable
internal fun RoutePlannerContent(
    plan: DeliveryRoutePlan,
    route: OptimizedDeliveryRoute,
    currency: String,
    regional: RegionalSettings?,
    placesSettings: GooglePlacesSettings?,
    onSearch: (Any?, Any?, Any?) -> Unit,
    onStop: (Any?, Any?, Any?) -> Unit,
    onSave: ((Any?, Any?, Any?) -> Unit)?,
    resolvePin: (GeoPoint, Boolean, String, Any) -> Unit,
    log: (String, String, String) -> Unit,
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
        val form = remember { OrderFormStates() }
        if (showForm.value) {
            OrderForm(form, showForm, currency, regional, placesSettings, onSearch, onSave, resolvePin, log)
        } else {
            Button({ form.reset(); showForm.value = true }, Modifier.fillMaxWidth()) { Text("Agregar pedido") }
        }
    }
}

/** The states OrderFormContent writes, kept while the form is hidden; a new order starts from empty ones. */
private class OrderFormStates {
    val editingOrderId = mutableStateOf<String?>(null)
    val source = mutableStateOf(DeliverySource.EXTERNAL)
    val info = mutableStateOf<String?>(null)
    val title = mutableStateOf("")
    val draft = mutableStateOf(OrderDraft())
    val payment = mutableStateOf("")
    val activeSearch = mutableStateOf<Any?>(null)
    val gpsRequest = mutableStateOf<Any?>(null)
    val gpsResult = mutableStateOf<Any?>(null)
    val pickupAddress = mutableStateOf<Any?>(null)
    val dropoffAddress = mutableStateOf<Any?>(null)
    val searchError = mutableStateOf<Any?>(null)

    fun reset() {
        editingOrderId.value = null; info.value = null; title.value = ""; draft.value = OrderDraft(); payment.value = ""
        listOf(activeSearch, gpsRequest, gpsResult, pickupAddress, dropoffAddress, searchError).forEach { it.value = null }
    }
}

/**
 * The first-commit order form on [states]. A GPS request for a side runs while the form asks for
 * it: the current position goes through RouteActionHandler's location step (kind 3), which either
 * hands the point to [resolvePin] or shows the code's message when no recent fix comes.
 */
@Composable
private fun OrderForm(
    states: OrderFormStates, showForm: MutableState<Boolean>, currency: String, regional: RegionalSettings?,
    placesSettings: GooglePlacesSettings?, onSearch: (Any?, Any?, Any?) -> Unit, onSave: ((Any?, Any?, Any?) -> Unit)?,
    resolvePin: (GeoPoint, Boolean, String, Any) -> Unit, log: (String, String, String) -> Unit,
) {
    val context = LocalContext.current
    val permitted = RuleTextFields.hasLocationPermission(context)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) {
            states.gpsRequest.value = null
            states.info.value = "Falta el permiso de ubicación. Actívalo para mostrar tu posición."
        }
    }
    val request = states.gpsRequest.value as RoutePointType?
    DisposableEffect(request, permitted) {
        val cancel = if (request != null && permitted) {
            states.activeSearch.value = request
            states.info.value = request.label
            LocationFinder.requestLocation(
                context,
                RouteActionHandler(request, log, resolvePin, states.gpsRequest, states.activeSearch, states.info, states.gpsResult, 3) as (LocationSample?) -> Unit,
            )
        } else null
        onDispose { cancel?.invoke() }
    }
    OrderFormContent(
        states.editingOrderId, states.source, showForm, null, currency, states.info, states.title, permitted, placesSettings,
        onSearch, context, regional, launcher, states.draft,
        { side, location -> states.draft.value = if (side == RoutePointType.ORIGIN) states.draft.value.copy(origin = location as DeliveryLocation) else states.draft.value.copy(destination = location as DeliveryLocation) },
        launcher, states.activeSearch, states.gpsRequest, states.gpsResult, states.pickupAddress, states.dropoffAddress, states.searchError,
        {}, states.payment,
        { id, title, draft -> onSave?.invoke(id, title, draft.toAnchorDelivery()) },
    )
}

/**
 * The ANCHOR section's body (AppActions.EditDeliverySheet): the single delivery as saved, and its
 * fields to edit; Guardar hands the edited delivery to [onConfirm].
 */
@Composable
internal fun EditDeliveryContent(delivery: AnchorDelivery, title: String, license: LicenseState, onConfirm: (Any?) -> Unit, onDismiss: () -> Unit, content: (Any?, Any?) -> Any?) {
    // the pickup and delivery points are edited on their cards (AnchorLocationCards)
    // (one holder: the cards keep the holder they were built with)
    val edited = remember { R.c0_2(mutableStateOf(delivery)) }
    LaunchedEffect(delivery) { edited.value = delivery }
    val activity = LocalContext.current as com.rutarentable.app.MainActivity
    val routeViewModel = remember { activity.routeViewModel() }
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
        AnchorLocationCards(edited, license, routeViewModel, activity.application as com.rutarentable.app.RutaRentableApplication)
        OutlinedTextField(payment.value, { payment.value = it }, Modifier.fillMaxWidth(), label = { Text("Pago") }, singleLine = true)
        OutlinedTextField(notes.value, { notes.value = it }, Modifier.fillMaxWidth(), label = { Text("Notas") }, minLines = 2)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onDismiss) { Text("Cancelar") }
            Button({
                onConfirm(
                    edited.value.copy(
                        payment = payment.value.replace(',', '.').toDoubleOrNull(),
                        notes = notes.value,
                    )
                )
            }) { Text("Guardar") }
        }
    }
}
