package app.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import app.delivery.DeliverySource
import app.ride.journey.UiActionRunner
import app.delivery.GeoPoint
import app.delivery.GooglePlacesSettings
import app.delivery.LicenseState
import app.delivery.OrderDraft
import app.delivery.RegionalSettings
import app.location.LocationFinder
import app.location.LocationSample
import app.route.RouteActionHandler
import app.route.ServiceJourneyViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import app.delivery.SharedLocation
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
 * The ROUTE section's body (AppActions.RoutePlannerScreen): the code's own order list
 * (OrderListContent) above the stops in the planned order with the distance driven up to each;
 * the order form (OrderFormContent) in their place while it is open. [onSearch] resolves a typed
 * address (address, isOrigin, onResult); [onStop] marks a stop (deliveryId, StopType, done);
 * [onSave] saves an order (orderId, title, AnchorDelivery); [resolvePin] gives a GPS point its
 * address (point, isOrigin, description, onResult); [log] records a technical event of the screen
 * (code, message, state). [onAnswer] applies the driver's answer about an order that needs review
 * (orderId, DeliveryState); [onRemove] and [onDelivered] take an order id; [onSaveKey],
 * [onClearKey], [onPlacesEnabled] and [onMultiOrder] are the Google Places card's.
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
    sharedLocation: SharedLocation?, onUseShared: () -> Unit, onDismissShared: () -> Unit, onClearDelivered: () -> Unit,
    onAnswer: (Any?, Any?) -> Unit, onRemove: (Any?) -> Unit, onDelivered: (Any?) -> Unit,
    onSaveKey: (Any?) -> Unit, onClearKey: () -> Unit, onPlacesEnabled: (Any?) -> Unit, onMultiOrder: (Any?) -> Unit,
) {
    val form = remember { OrderFormStates() }
    // a stop without its confirmed pin leaves the route link without a URL (mapsRouteUrl): the blocked link is logged
    // with that stop ("<deliveryId>:<type>", as the plan's stop order names it) through MissingCoordinatesLogger
    val unpinned = route.stops.firstOrNull { it.location.confirmedPoint() == null }?.let { "${it.deliveryId}:${it.type}" }
    LaunchedEffect(unpinned) { MissingCoordinatesLogger(unpinned) { code, message, stop -> log(code, message, stop.orEmpty()) }(this) }
    if (form.show.value) {
        OrderForm(form, currency, regional, placesSettings, onSearch, onSave, resolvePin, log)
        return
    }
    val context = LocalContext.current
    val placesExpanded = remember { mutableStateOf(false) }
    val keyInput = remember { mutableStateOf("") }
    val keyError = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    val cancelRequest = remember { R.c0_2(mutableStateOf<Any?>(null)) }
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.weight(1f)) {
            OrderListContent(
                true, plan, plan.deliveries.firstOrNull { it.needsReview }, route, mapsRouteUrl(plan, route), context,
                { code, message, details -> log(code as String, message as String, details as String) }, plan, sharedLocation, onClearDelivered,
                onSaveKey, placesSettings ?: GooglePlacesSettings(), onClearKey, onPlacesEnabled, placesExpanded, keyInput, keyError, onMultiOrder,
                errorMessage, onAnswer, cancelRequest, statusMessage, onUseShared, onDismissShared,
                form.show, form.editingOrderId, form.title, form.draft, form.payment, form.source,
                onStop, onRemove, onDelivered,
            ).invoke(PaddingValues(0.dp))
        }
        if (route.stops.isNotEmpty()) PlannedStops(plan, route)
    }
    // a cancellation reason picked on an order that needs review is confirmed first
    (cancelRequest.value as Pair<*, *>?)?.let { (id, state) ->
        AlertDialog(
            onDismissRequest = { cancelRequest.value = null },
            confirmButton = { TextButton({ cancelRequest.value = null; onAnswer(id, state) }, content = ComposableSingletons.confirmCancellationButtonContent) },
            dismissButton = { TextButton({ cancelRequest.value = null }, content = ComposableSingletons.cancelCancellationButtonContent) },
            title = RouteScreens.cancelConfirm,
        )
    }
}

/** The stops in the planned order, each with the distance driven up to it from the current location. */
@Composable
private fun PlannedStops(plan: DeliveryRoutePlan, route: OptimizedDeliveryRoute) {
    Card(
        Modifier.fillMaxWidth().padding(16.dp).heightIn(max = 240.dp),
        shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFFE0F1DD)),
    ) {
        Column(Modifier.padding(14.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Orden planificado", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            route.estimatedDistanceKm?.let { Text("Distancia estimada: ${km(it)}") }
            var at = plan.currentLocation.point
            var driven = 0.0
            route.stops.forEachIndexed { index, stop ->
                val point = stop.location.point
                if (at != null && point != null) driven += haversineKm(at!!, point)
                if (point != null) at = point
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("${index + 1}. ${stop.deliveryTitle} · ${if (stop.type == StopType.PICKUP) "Recogida" else "Entrega"}", Modifier.weight(1f))
                    Text(km(driven))
                }
            }
        }
    }
}

/** The states OrderFormContent writes, kept while the form is hidden; a new order starts from empty ones. */
private class OrderFormStates {
    // the six the list's actions set (OrderFormAction, AppActions.selectDelivery)
    val show = R.c0_2(mutableStateOf(false))
    val editingOrderId = R.c0_2(mutableStateOf<String?>(null))
    val title = R.c0_2(mutableStateOf(""))
    val draft = R.c0_2(mutableStateOf(OrderDraft()))
    val payment = R.c0_2(mutableStateOf(""))
    val source = R.c0_2(mutableStateOf(DeliverySource.EXTERNAL))
    val info = mutableStateOf<String?>(null)
    val activeSearch = mutableStateOf<Any?>(null)
    val gpsRequest = mutableStateOf<Any?>(null)
    val gpsResult = mutableStateOf<Any?>(null)
    val pickupAddress = mutableStateOf<Any?>(null)
    val dropoffAddress = mutableStateOf<Any?>(null)
    val searchError = mutableStateOf<Any?>(null)

    /** The main order's points, payment and notes in the draft (the form's main-order card). */
    fun fill(anchor: AnchorDelivery) {
        val amount = anchor.payment?.let(Formatters::formatNumber).orEmpty()
        draft.value = OrderDraft(anchor.origin, anchor.destination, amount, anchor.paymentStatus, anchor.notes)
        payment.value = amount
    }

    /** The form's message and searches, cleared when it closes, so the next opening starts without them. */
    fun clearSearch() {
        info.value = null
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
    states: OrderFormStates, currency: String, regional: RegionalSettings?,
    placesSettings: GooglePlacesSettings?, onSearch: (Any?, Any?, Any?) -> Unit, onSave: ((Any?, Any?, Any?) -> Unit)?,
    resolvePin: (GeoPoint, Boolean, String, Any) -> Unit, log: (String, String, String) -> Unit,
) {
    val context = LocalContext.current
    val grantedNow = remember { mutableStateOf(false) }
    val permitted = grantedNow.value || RuleTextFields.hasLocationPermission(context)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        grantedNow.value = granted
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
    DisposableEffect(Unit) { onDispose { states.clearSearch() } }
    // the main order (ANCHOR's delivery), offered while one is stored: its card fills the form with it (ValueForwarderAction 2)
    val anchorModel = remember { (context as com.rutarentable.app.MainActivity).deliveryViewModel() }
    val anchor by anchorModel.deliveryState.collectAsState()
    val anchorState = remember { R.c0_2(mutableStateOf(anchor)) }
    anchorState.value = anchor
    val useAnchor = remember { ValueForwarderAction({ delivery: Any? -> states.fill(delivery as AnchorDelivery) }, anchorState, 2) }
    OrderFormContent(
        states.editingOrderId, states.source, states.show, anchor.takeIf { it != AnchorDelivery() }, currency, states.info, states.title, permitted, placesSettings,
        onSearch, context, regional, launcher, states.draft,
        { side, location -> states.draft.value = if (side == RoutePointType.ORIGIN) states.draft.value.copy(origin = location as DeliveryLocation) else states.draft.value.copy(destination = location as DeliveryLocation) },
        launcher, states.activeSearch, states.gpsRequest, states.gpsResult, states.pickupAddress, states.dropoffAddress, states.searchError,
        { useAnchor.invoke() }, states.payment,
        { id, title, draft -> onSave?.invoke(id, title, draft.toAnchorDelivery()) },
    )
}

/**
 * ROUTE's bar: its title and back, as ReportContentRenderer 4 draws them, and the reset of the active route
 * (RouteScreens.resetRouteLabel). Its dialog (title resetRouteConfirm, body ReportContentRenderer 2 on the stored plan)
 * empties the route through ServiceJourneyViewModel.resetActiveRoute ("Vaciar ruta") once the body's switch confirms it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RouteBar(title: String, onBack: () -> Unit, vm: ServiceJourneyViewModel) {
    val asking = remember { mutableStateOf(false) }
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) } },
        actions = { IconButton({ asking.value = true }, content = RouteScreens.resetRouteLabel) },
    )
    if (asking.value) {
        val plan by vm.routeState.collectAsState()
        val confirmed = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { asking.value = false },
            confirmButton = { TextButton({ asking.value = false; vm.resetActiveRoute {} }, enabled = confirmed.value, content = ComposableSingletons.clearRouteButtonContent) },
            dismissButton = { TextButton({ asking.value = false }, content = ComposableSingletons.cancelCancellationButtonContent) },
            title = RouteScreens.resetRouteConfirm,
            text = { ReportContentRenderer(2, plan, confirmed).render() },
        )
    }
}

/**
 * The ANCHOR section's body (AppActions.EditDeliverySheet): the single delivery as saved, and its
 * fields to edit; the notes' quick options toggle in the notes (ToggleStopAction); Guardar hands the
 * edited delivery to [onConfirm], as a picked state does at once; [onReset] empties the stored delivery.
 */
@Composable
internal fun EditDeliveryContent(delivery: AnchorDelivery, title: String, license: LicenseState, onConfirm: (Any?) -> Unit, onDismiss: () -> Unit, content: (Any?, Any?) -> Any?, onReset: () -> Unit) {
    // the pickup and delivery points are edited on their cards (AnchorLocationCards)
    // (one holder: the cards keep the holder they were built with)
    val edited = remember { R.c0_2(mutableStateOf(delivery)) }
    LaunchedEffect(delivery) { edited.value = delivery }
    val activity = LocalContext.current as com.rutarentable.app.MainActivity
    val routeViewModel = remember { activity.routeViewModel() }
    val payment = remember(delivery) { mutableStateOf(delivery.payment?.toString().orEmpty()) }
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
        // the delivery's state, stored as soon as it is picked (UiActionRunner.updateStatus)
        DeliveryStatus.entries.chunked(3).forEach { statuses ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (status in statuses) {
                    NoteChip(statusLabel(status), edited.value.status == status, { UiActionRunner.updateStatus(status, { picked, _ -> onConfirm(picked) }, edited) }, Modifier.weight(1f))
                }
            }
        }
        AnchorLocationCards(edited, license, routeViewModel, activity.application as com.rutarentable.app.RutaRentableApplication)
        OutlinedTextField(payment.value, { payment.value = it }, Modifier.fillMaxWidth(), label = { Text("Pago") }, singleLine = true)
        noteSuggestions.chunked(3).forEach { options ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (option in options) {
                    val selected = edited.value.notes.split(',').any { it.trim().equals(option, ignoreCase = true) }
                    NoteChip(option, selected, { ToggleStopAction(option, edited, 1).invoke() }, Modifier.weight(1f))
                }
            }
        }
        OutlinedTextField(edited.value.notes, { edited.value = edited.value.copy(notes = it) }, Modifier.fillMaxWidth(), label = { Text("Notas") }, minLines = 2)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onDismiss) { Text("Cancelar") }
            Button({
                onConfirm(edited.value.copy(payment = payment.value.replace(',', '.').toDoubleOrNull()))
            }) { Text("Guardar") }
        }
        TextButton(onReset) { ComposeButtonLambdas.finishAndClearOrderButton.invoke(this, R.p(currentComposer), 0) }
    }
}
