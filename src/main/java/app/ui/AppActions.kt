package app.ui

import app.delivery.AnchorDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.GooglePlacesSettings
import app.delivery.LicenseState
import app.delivery.OptimizedDeliveryRoute
import app.delivery.RegionalSettings
import app.delivery.SharedLocation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.ExternalDeliveryReport
import app.delivery.ServiceJourney
import app.delivery.TechnicalEvent
import R.emit
import kotlinx.coroutines.launch
import com.rutarentable.app.RutaRentableApplication

/** The screens' shared actions and pieces; Java calls them as static members. */
object AppActions {
    /**
     * Runs when the driver starts the update download (the download button's first step): records
     * which version was asked for and whether the installed one is still allowed.
     */
    @JvmStatic
    fun openUpdate(application: RutaRentableApplication, license: LicenseState, mandatory: Boolean) {
        application.saveEvent(
            TechnicalEvent(
                timestampMillis = System.currentTimeMillis(),
                screen = "APP_UPDATE",
                code = if (mandatory) "APP_UPDATE_MANDATORY_DOWNLOAD" else "APP_UPDATE_OPTIONAL_DOWNLOAD",
                message = "El usuario inició la descarga de la actualización",
                metadata = mapOf("latestVersionName" to license.latestVersionName),
            )
        )
    }

    /**
     * The ROUTE section: the order list, the planned stops and the order form (RoutePlannerContent).
     * onSelect resolves a typed address, onDismiss marks a stop, onRemove saves an order (orderId,
     * title, AnchorDelivery), onToggle gives a GPS point its address, onMessage records a technical
     * event; location is the shared location, onLocate uses it as the start, onView discards it;
     * onCheck clears the delivered orders; onClear answers for an order that needs review (orderId,
     * DeliveryState); onCancel removes an order; onUpdate sets an order's status (orderId,
     * DeliveryStatus); onSettingsChange saves the Google Places key, onOpenSettings clears it,
     * onPlacesChange and onModeChange are its switches (Places, multi-order offers). The other
     * slots (map, sharing) are not shown here. Recomposes through FormAction.
     */
    @JvmStatic
    fun RoutePlannerScreen(
        ride: DeliveryRoutePlan, optimizedRoute: OptimizedDeliveryRoute, location: SharedLocation?, licenseState: LicenseState,
        onLocate: () -> Any?, onMap: (Any?, Any?) -> Any?, onSelect: (Any?, Any?, Any?) -> Any?, onToggle: (Any?, Any?, Any?, Any?) -> Any?,
        onView: () -> Any?, onCheck: () -> Any?, onDismiss: (Any?, Any?, Any?) -> Any?, onUpdate: (Any?, Any?) -> Any?,
        onRemove: ((Any?, Any?, Any?) -> Any?)?, onCancel: (Any?) -> Any?, onClear: (Any?, Any?) -> Any?, onMessage: (Any?) -> Any?,
        onSubmit: () -> Any?, onPhone: (Any?) -> Any?, enabled: Boolean, regionalSettings: RegionalSettings?, searchText: String?,
        placesSettings: GooglePlacesSettings?, onSettingsChange: (Any?) -> Any?, onRegionChange: (Any?) -> Any?,
        onPlacesChange: (Any?) -> Any?, onOpenSettings: () -> Any?, onModeChange: (Any?) -> Any?, onClose: () -> Any?,
        composer: R.p, changed: Int,
    ) {
        val c = composer.W(-1_602_911_016)
        c.emit {
            RoutePlannerContent(
                ride, optimizedRoute, regionalSettings?.currencySymbol.orEmpty(), regionalSettings, placesSettings, { a, b, r -> onSelect(a, b, r) },
                { a, b, r -> onDismiss(a, b, r) }, onRemove?.let { save -> { a, b, r -> save(a, b, r) } }, { p, o, d, r -> onToggle(p, o, d, r) },
                { code, message, state -> onMessage(TechnicalEvent(System.currentTimeMillis(), screen = "MULTI_ORDER", code = code, message = message, runtimeState = state)) },
                location, { onLocate() }, { onView() }, { onCheck() }, { id, answer -> onClear(id, answer) }, { onCancel(it) },
                { id -> onUpdate(id, app.delivery.DeliveryStatus.DELIVERED) },
                { onSettingsChange(it) }, { onOpenSettings() }, { onPlacesChange(it) }, { onModeChange(it) },
            )
        }
        c.t()?.d = FormAction(ride, optimizedRoute, location, licenseState, onLocate, onMap, onSelect, onToggle, onView, onCheck, onDismiss, onUpdate, onRemove, onCancel, onClear, onMessage, onSubmit, onPhone, enabled, regionalSettings, searchText, placesSettings, onSettingsChange, onRegionChange, onPlacesChange, onOpenSettings, onModeChange, onClose, changed)
    }

    /**
     * The ANCHOR section: the single delivery and its fields (EditDeliveryContent); onConfirm gets
     * the edited delivery, onDismiss closes, onRequestSelect empties the stored delivery; content is
     * drawn above the fields. Recomposes through ComposeSheetAction.
     */
    @JvmStatic
    fun EditDeliverySheet(
        rideInfo: AnchorDelivery, title: String, licenseState: LicenseState, onSelect: (Any?) -> Any?, onCancel: (Any?) -> Any?,
        onDismiss: () -> Any?, onConfirm: (Any?) -> Any?, content: (Any?, Any?) -> Any?, onBack: () -> Any?, onRequestSelect: () -> Any?,
        composer: R.p, changed: Int,
    ) {
        val c = composer.W(1_187_225_611)
        c.emit { EditDeliveryContent(rideInfo, title, licenseState, { onConfirm(it) }, { onDismiss() }, content) { onRequestSelect() } }
        c.t()?.d = ComposeSheetAction(rideInfo, title, licenseState, onSelect, onCancel, onDismiss, onConfirm, content, onBack, onRequestSelect, changed)
    }

    // The REPORTS list rows (ListItemContent kinds 0, 1 and else) and the journey pieces that
    // DispatchAction restarts (classId 0 summary, 1 details, else actions).

    @Composable
    fun JourneyListItem(journey: ServiceJourney, currency: String) {
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            journeySummary(journey, currency, R.p(currentComposer), 0)
        }
    }

    @Composable
    fun JourneyCardItem(journey: ServiceJourney, currency: String) {
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            journeySummary(journey, currency, R.p(currentComposer), 0)
            journeyDetails(journey, currency, R.p(currentComposer), 0)
        }
    }

    @Composable
    fun ExternalReportItem(report: ExternalDeliveryReport, currency: String) {
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            Column(Modifier.padding(12.dp)) {
                Text(report.title, fontWeight = FontWeight.SemiBold)
                Text("${report.origin} → ${report.destination}", style = MaterialTheme.typography.bodySmall)
                Text(listOfNotNull(report.fare?.let { "$currency ${"%.2f".format(it)}" }, report.paymentStatus.name).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    @JvmStatic
    fun journeySummary(order: ServiceJourney, statusLabel: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362201)
        c.emit {
            Column(Modifier.padding(12.dp)) {
                Text("${order.origin} → ${order.destination}", fontWeight = FontWeight.SemiBold)
                Text(listOfNotNull(order.fare?.let { "$statusLabel ${"%.2f".format(it)}" }, "%.1f km".format(order.totalDistanceKm), order.currentStage.name).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
        }
        c.t()?.d = DispatchAction(order, statusLabel, changed, 0)
    }

    @JvmStatic
    fun journeyDetails(order: ServiceJourney, statusLabel: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362202)
        c.emit {
            Column(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
                Text("${order.customerName} · ${order.category} · ${order.paymentMethod}", style = MaterialTheme.typography.bodySmall)
                if (order.closureReason.isNotBlank()) Text(order.closureReason, style = MaterialTheme.typography.bodySmall)
            }
        }
        c.t()?.d = DispatchAction(order, statusLabel, changed, 1)
    }

    @JvmStatic
    fun journeyActions(order: ServiceJourney, statusLabel: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362203)
        c.emit { if (order.requiresReview) Text("Requiere revisión", Modifier.padding(12.dp), style = MaterialTheme.typography.bodySmall) }
        c.t()?.d = DispatchAction(order, statusLabel, changed, 2)
    }

    /** ExportShareAction's other mode closes its dialog before opening the app's settings. */
    @JvmStatic
    fun setDialogShown(state: R.c0_2<Boolean>, shown: Boolean) {
        state.value = shown
    }

    // Profile editor (PROFILE): numbers as typed, the distance-rate table as text, and the save.

    /** A decimal as the driver types it, with a point or a comma; blank or unreadable text is null. */
    @JvmStatic
    fun parseDecimal(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()

    /** The editor's table as text: one row a line, start and rate split by ';' (numbers may carry a decimal comma). */
    @JvmStatic
    fun serializeDistanceRates(rows: List<DistanceRateEditorRow>): String = rows.joinToString("\n") { it.fromKm + ";" + it.ratePerKm }

    @JvmStatic
    fun distanceRateRows(text: String): List<DistanceRateEditorRow> = if (text.isBlank()) emptyList() else
        text.split('\n').map { line -> DistanceRateEditorRow(line.substringBefore(';'), line.substringAfter(';', "")) }

    /** The table's bands; rows left empty are skipped, and one row that is not valid makes the whole table null. */
    @JvmStatic
    fun parseDistanceFareRules(text: String): List<app.delivery.DistanceRateBand>? {
        val rows = distanceRateRows(text).filterNot { it.fromKm.isBlank() && it.ratePerKm.isBlank() }
        if (rows.any { !it.isValid() }) return null
        return rows.map { app.delivery.DistanceRateBand(parseDecimal(it.fromKm)!!, parseDecimal(it.ratePerKm)!!) }
    }

    /** Zones as the profile store writes them: [{"name", "type", "points": [{"lat", "lng"}]}]; null when the text is not such a list. */
    @JvmStatic
    fun parseGeoZones(text: String): List<app.delivery.GeoZone>? = if (text.isBlank()) emptyList() else runCatching {
        val zones = org.json.JSONArray(text)
        (0 until zones.length()).map { i ->
            val zone = zones.getJSONObject(i)
            val points = zone.getJSONArray("points")
            app.delivery.GeoZone(zone.getString("name"), app.delivery.ZoneType.valueOf(zone.getString("type")),
                (0 until points.length()).map { points.getJSONObject(it).let { p -> app.delivery.GeoPoint(p.getDouble("lat"), p.getDouble("lng")) } })
        }
    }.getOrNull()

    @JvmStatic
    fun serializeGeoZones(zones: List<app.delivery.GeoZone>): String = org.json.JSONArray(zones.map { zone ->
        org.json.JSONObject().put("name", zone.name).put("type", zone.type.name)
            .put("points", org.json.JSONArray(zone.points.map { org.json.JSONObject().put("lat", it.latitude).put("lng", it.longitude) }))
    }).toString()

    /**
     * The editor's save button: a distance-rate table with a row that is not valid is refused with its message;
     * otherwise the draft, read over the stored profile, goes to save (the view model's) and the outcome to message.
     */
    @JvmStatic
    fun saveSettings(
        save: (app.delivery.DriverProfile, (Result<Unit>) -> Unit) -> Unit, request: app.delivery.DriverProfile,
        settings: androidx.compose.runtime.MutableState<ProfileDraft>, status: androidx.compose.runtime.MutableState<String?>,
        app: RutaRentableApplication, message: androidx.compose.runtime.MutableState<ProfileSaveOutcome?>,
        draft: ProfileDraft, progressText: String, okText: String, close: Boolean,
    ) {
        if (parseDistanceFareRules(draft.distanceRateBands) == null) {
            // guess: the first commit words no refusal of a band (its view model drops such bands when it saves)
            message.value = ProfileSaveOutcome(false, "Revisa las tarifas por distancia",
                "Cada tramo necesita un inicio de 0 km o más y una tarifa por km mayor que 0.", false)
            return
        }
        // the editor's draft becomes what is shown and saved from now on (the zone editor hands a new one)
        settings.value = draft
        status.value = progressText
        save(draft.resolveSettings(request), SaveResultHandler(status as? R.c0_2 ?: R.c0_2(status), okText, close, message as? R.c0_2 ?: R.c0_2(message)) as (Result<Unit>) -> Unit)
    }

    /**
     * ZoneCloseAction kinds 0 and 1 call it with the lists and settings their states hold. Nothing in
     * the app creates those kinds, and nothing tells what the settings are applied to, so it refuses.
     */
    @JvmStatic
    fun applySettings(
        context: android.content.Context, first: List<*>, second: List<*>, third: List<*>, fourth: List<*>,
        rateSettings: app.delivery.RateSettings, filterSettings: app.delivery.FilterSettings, displayName: String,
    ): Unit = throw UnsupportedOperationException("applySettings has no known target")

    // the REPORTS audit pieces (AuditSectionLambda): the count per event type, the events newest first, and
    // the time format they use. Recompose through their own restart blocks.
    @JvmStatic
    fun AuditSummary(events: List<app.delivery.RouteAuditRecord>, composer: R.p, changed: Int) {
        val c = composer.W(-1150362301)
        c.emit {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                events.groupingBy { it.eventType }.eachCount().forEach { (type, count) -> Text("${type.name}: $count", style = MaterialTheme.typography.bodySmall) }
            }
        }
        c.t()?.d = { next: Any?, _: Any? -> AuditSummary(events, next as R.p, changed) }
    }

    @JvmStatic
    fun AuditEventList(events: List<app.delivery.RouteAuditRecord>, composer: R.p, changed: Int) {
        val c = composer.W(-1150362302)
        c.emit {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                events.sortedByDescending { it.timestampMillis }.forEach { record ->
                    Text("${formatTimestamp(record.timestampMillis)} · ${record.eventType.name}", fontWeight = FontWeight.SemiBold)
                    Text(listOfNotNull(record.reason.takeIf { it.isNotBlank() }, listOfNotNull(record.origin?.label, record.destination?.label).joinToString(" → ").takeIf { it.isNotBlank() }).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        c.t()?.d = { next: Any?, _: Any? -> AuditEventList(events, next as R.p, changed) }
    }

    @JvmStatic
    fun formatTimestamp(millis: Long): String =
        java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.MEDIUM).format(java.util.Date(millis))

    // the texts whose restart block is LogActionInvoker (modes 2 and 3)
    @JvmStatic
    fun NoticeText(text: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362204)
        c.emit { Text(text, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium) }
        c.t()?.d = LogActionInvoker(text, changed, 2)
    }

    @JvmStatic
    fun StatusText(text: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362205)
        c.emit { Text(text, style = MaterialTheme.typography.labelMedium) }
        c.t()?.d = LogActionInvoker(text, changed, 3)
    }

    // a titled switch row with its info button (SubtitledAction); ToggleAction is its restart block
    @JvmStatic
    fun toggleRow(title: String, subtitle: String, checked: Boolean, onToggle: (Boolean) -> Unit, onInfo: (String, String) -> Unit, composer: R.p, changed: Int) {
        val c = composer.W(-1150362206)
        c.emit {
            androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(title, fontWeight = FontWeight.SemiBold)
                    Text(subtitle, style = MaterialTheme.typography.bodySmall)
                }
                SubtitledAction(title, subtitle, onInfo)
                androidx.compose.material3.Switch(checked, onToggle)
            }
        }
        c.t()?.d = ToggleAction(title, subtitle, checked, onToggle, onInfo, changed)
    }

    /**
     * An order's edit action (RouteStateAction): opens the order form on the saved order, with the
     * same six states as OrderFormAction (shown, order edited, title, draft, payment, source).
     */
    @JvmStatic
    fun selectDelivery(
        showForm: R.c0_2<Boolean>, editingOrderId: R.c0_2<String?>, orderTitle: R.c0_2<String>, form: R.c0_2<app.delivery.OrderDraft>,
        paymentAmount: R.c0_2<String>, source: R.c0_2<app.delivery.DeliverySource>, delivery: app.delivery.ActiveDelivery,
    ) {
        val route = delivery.route
        val payment = route.payment?.let(Formatters::formatNumber).orEmpty()
        editingOrderId.value = delivery.id
        orderTitle.value = delivery.title
        form.value = app.delivery.OrderDraft(route.origin, route.destination, payment, route.paymentStatus, route.notes)
        paymentAmount.value = payment
        source.value = delivery.source
        showForm.value = true
    }

    // the single delivery's point picking (RouteLocationCardLambda's "Pegar Maps" and "GPS actual")

    /**
     * "Pegar Maps" (OriginDestinationAction): the link copied to the clipboard goes to [resolveLink]
     * (link, onResult) while [resolving] holds the side; the point found goes to [picked] tagged
     * with its side, for the driver to confirm; without a link, or with one that gives no point,
     * [message] says so.
     */
    @JvmStatic
    fun selectRoutePoint(resolveLink: (Any?, Any?) -> Any?, resolving: R.c0_2<Any?>, context: android.content.Context, message: R.c0_2<Any?>, picked: R.c0_2<Any?>, side: RoutePointType) {
        val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val link = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()?.trim().orEmpty()
        if (link.isEmpty()) {
            message.value = "Copia primero el enlace de la ubicación en Google Maps o WhatsApp." // guess
            return
        }
        resolving.value = side
        message.value = side.label
        resolveLink(link, { location: app.delivery.DeliveryLocation? ->
            resolving.value = null
            if (location == null) message.value = "No se pudo obtener la ubicación del enlace copiado." // guess
            else { message.value = null; picked.value = side to location }
        })
    }

    /**
     * "GPS actual" (OriginDestinationPicker): the side waits in [awaitingPermission] while
     * [permissionLauncher] checks the location permission; once given, the screen moves it to
     * [requested] and reads the position. [log] records the request.
     */
    @JvmStatic
    fun launchRoutePointPicker(log: (Any?, Any?, Any?) -> Any?, permissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>, message: R.c0_2<Any?>, requested: R.c0_2<Any?>, awaitingPermission: R.c0_2<Any?>, side: RoutePointType) {
        message.value = null
        log("CURRENT_LOCATION_REQUESTED", "Se pidió la ubicación GPS actual", "target=${side.name}") // guess
        // a new request replaces an earlier one; a permission already given answers at once
        requested.value = null
        awaitingPermission.value = side
        permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    // the support chat's send (SendReference): the typed text, trimmed, goes out through sendMessage while pending is set
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun send(
        scope: kotlinx.coroutines.CoroutineScope, text: androidx.compose.runtime.MutableState<String>, pending: androidx.compose.runtime.MutableState<Boolean>,
        msg: Function2<*, *, *>, messages: androidx.compose.runtime.MutableState<List<*>>, error: androidx.compose.runtime.MutableState<String?>,
    ) {
        val typed = text.value.trim()
        pending.value = true
        scope.launch {
            sendMessage(msg as suspend (String) -> Result<app.delivery.SupportMessage>, typed, messages as androidx.compose.runtime.MutableState<List<app.delivery.SupportMessage>>, text, error, pending)
        }
    }

    /**
     * A confirmation dialog: the caller's content, a dismiss and a confirm button (confirm enabled when
     * confirmEnabled, default true); onResult gets true on confirm, false on dismiss (guess: the one-argument callback
     * the restart block passes); back and outside taps dismiss when dismissOnBack (default true). ConfirmDialogContent
     * is its restart block.
     */
    @JvmStatic
    fun confirmDialog(
        dismissLabel: String, confirmLabel: String, confirmEnabled: Boolean, onResult: (Boolean) -> Unit, content: @Composable () -> Unit,
        dismissOnBack: Boolean, composer: R.p, changed: Int, defaults: Int,
    ) {
        val c = composer.W(-1150362207)
        val enabled = if (defaults and 4 != 0) true else confirmEnabled
        val onBack = if (defaults and 32 != 0) true else dismissOnBack
        c.emit {
            androidx.compose.material3.AlertDialog(
                onDismissRequest = { onResult(false) },
                confirmButton = { androidx.compose.material3.TextButton({ onResult(true) }, enabled = enabled) { Text(confirmLabel) } },
                dismissButton = { androidx.compose.material3.TextButton({ onResult(false) }) { Text(dismissLabel) } },
                text = content,
                properties = androidx.compose.ui.window.DialogProperties(dismissOnBackPress = onBack, dismissOnClickOutside = onBack),
            )
        }
        c.t()?.d = ConfirmDialogContent(dismissLabel, confirmLabel, confirmEnabled, onResult, @Suppress("UNCHECKED_CAST") ((content as Any) as Function2<*, *, *>), dismissOnBack, changed, defaults)
    }

    // an outlined text field (label, value, placeholder, trailing content); DialogAction mode 1 is its restart block
    @JvmStatic
    fun TextInputField(label: String, value: String, modifier: d0.l_2, placeholder: String, trailing: @Composable () -> Unit, onValueChange: (String) -> Unit, composer: R.p, changed: Int) {
        val c = composer.W(-1150362208)
        c.emit {
            androidx.compose.material3.OutlinedTextField(
                value, onValueChange, d0.realModifier(modifier).fillMaxWidth(), label = { Text(label) }, placeholder = { Text(placeholder) }, trailingIcon = trailing, singleLine = true,
            )
        }
        c.t()?.d = DialogAction(label, value, modifier, placeholder, (trailing as Any) as Function2<*, *, *>, onValueChange, changed)
    }

    // the four sheets whose restart block is SheetAction (kinds 0-3). Nothing in the first commit opens them;
    // their texts and what the two-argument callbacks receive are guesses from SheetAction's names and types.
    @Composable
    private fun SheetButtons(cancel: String, onCancel: () -> Unit, confirm: String, onConfirm: () -> Unit) {
        androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
            androidx.compose.material3.TextButton(onCancel) { Text(cancel) }
            androidx.compose.material3.Button(onConfirm) { Text(confirm) }
        }
    }

    @JvmStatic
    fun decisionSheet(record: app.delivery.DecisionRecord, title: String, onCancel: () -> Unit, onConfirm: () -> Unit, composer: R.p, changed: Int) {
        val c = composer.W(-1150362209)
        c.emit {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(title, fontWeight = FontWeight.Bold)
                Text(record.origin + " → " + record.destination)
                Text(formatTimestamp(record.timestampMillis) + " · " + record.action.name + " · " + record.fare, style = MaterialTheme.typography.bodySmall)
                if (record.reason.isNotBlank()) Text(record.reason, style = MaterialTheme.typography.bodySmall)
                SheetButtons("Cancelar", onCancel, "Confirmar", onConfirm) // guess: labels
            }
        }
        c.t()?.d = SheetAction(record, title, onCancel, onConfirm, changed)
    }

    @JvmStatic
    fun textInputSheet(value: String, title: String, onValueChange: (String) -> Unit, onSubmit: (String, String) -> Unit, composer: R.p, changed: Int) {
        val c = composer.W(-1150362210)
        c.emit {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(title, fontWeight = FontWeight.Bold)
                androidx.compose.material3.OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth())
                // guess: the submit gets the sheet's title and the typed value
                androidx.compose.material3.Button({ onSubmit(title, value.trim()) }) { Text("Guardar") }
            }
        }
        c.t()?.d = SheetAction(value, title, onValueChange, onSubmit, changed)
    }

    @JvmStatic
    fun licenseSheet(profile: app.delivery.DriverProfile, license: LicenseState, onApply: (app.delivery.DriverProfile, LicenseState) -> Unit, onDismiss: () -> Unit, composer: R.p, changed: Int) {
        val c = composer.W(-1150362211)
        c.emit {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(profile.name, fontWeight = FontWeight.Bold)
                Text(license.message)
                if (license.plan.isNotBlank()) Text(license.plan + (if (license.expiresAt.isNotBlank()) " · " + license.expiresAt else ""), style = MaterialTheme.typography.bodySmall)
                // guess: applying hands the profile and the licence on (the licence decides the work mode)
                SheetButtons("Cerrar", onDismiss, "Aplicar", { onApply(profile, license) })
            }
        }
        c.t()?.d = SheetAction(profile, license, onApply, onDismiss, changed)
    }

    @JvmStatic
    fun editSheet(value: String, onValueChange: (String) -> Unit, onSave: (String, String) -> Unit, onClose: () -> Unit, composer: R.p, changed: Int) {
        val c = composer.W(-1150362212)
        c.emit {
            val original = androidx.compose.runtime.remember { value }
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                androidx.compose.material3.OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth())
                // guess: the save gets the value the sheet opened with and the edited one
                SheetButtons("Cancelar", onClose, "Guardar", { onSave(original, value) })
            }
        }
        c.t()?.d = SheetAction(value, onValueChange, onSave, onClose, changed)
    }

    // the route panel (PanelRenderer is its restart block) and the route offer card (RouteOpenAction)

    /**
     * The planned route: its summary and progress over count stops, start/stop, refresh, share,
     * clear, edit and close; expanded shows the stops and the points.
     */
    @JvmStatic
    fun RoutePanel(stops: List<*>, locations: List<*>, count: Int, summary: String, onStart: () -> Any?, onStop: () -> Any?, progress: Int, active: Boolean, onRefresh: () -> Any?, onShare: () -> Any?, onClear: () -> Any?, onEdit: () -> Any?, onClose: () -> Any?, expanded: Boolean, onToggle: () -> Any?, composer: R.p, changed: Int) {
        val c = composer.W(-1507371583)
        c.emit {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp)) {
                    Text("Ruta", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium) // guess
                    Text(summary, style = MaterialTheme.typography.bodySmall)
                    Text("$progress de $count paradas") // guess
                    androidx.compose.foundation.layout.Row {
                        androidx.compose.material3.TextButton({ if (active) onStop() else onStart() }) { Text(if (active) "Detener" else "Iniciar") } // guess
                        androidx.compose.material3.TextButton({ onRefresh() }) { Text("Actualizar") } // guess
                        androidx.compose.material3.TextButton({ onShare() }) { Text("Compartir") } // guess
                    }
                    androidx.compose.foundation.layout.Row {
                        androidx.compose.material3.TextButton({ onClear() }) { Text("Limpiar") } // guess
                        androidx.compose.material3.TextButton({ onEdit() }) { Text("Editar") } // guess
                        androidx.compose.material3.TextButton({ onClose() }) { Text("Cerrar") } // guess
                        androidx.compose.material3.TextButton({ onToggle() }) { Text(if (expanded) "Ocultar" else "Ver paradas") } // guess
                    }
                    if (expanded) (stops + locations).forEach { Text(it.toCardValue(), style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
        c.t()?.d = PanelRenderer(stops, locations, count, summary, onStart, onStop, progress, active, onRefresh, onShare, onClear, onEdit, onClose, expanded, onToggle, changed)
    }

    /** An offer's preview with its commercial value and the two answers' labels. */
    @JvmStatic
    fun routeOfferCard(acceptLabel: String, rejectLabel: String, preview: String, commercialValue: Long, composer: R.p, changed: Int) {
        val c = composer.W(1130586719)
        c.emit {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp)) {
                    Text(preview)
                    Text("Valor comercial: $commercialValue", fontWeight = FontWeight.SemiBold) // guess
                    Text("$acceptLabel · $rejectLabel", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        c.t()?.d = RouteOpenAction(acceptLabel, rejectLabel, preview, commercialValue, changed)
    }

    /**
     * A live or fallback fix of OfferOverlayHandler's location effect (StateUpdater, SampleAcceptorRef): the newest
     * fix becomes the shown sample; no fix yet (the listener is first fed LocationListeners.latest) keeps both states.
     * guess: the first commit does not show what a fix changes in the route state, so it is left to its owner.
     */
    @JvmStatic
    fun acceptSample(routeState: androidx.compose.runtime.MutableState<Any?>, sampleState: androidx.compose.runtime.MutableState<Any?>, sample: app.location.LocationSample?) {
        if (sample != null) sampleState.value = sample
    }

    /**
     * ComposableBinder mode 1: a card with its content (the title) over four options; the option equal to [selected]
     * is marked and a tap hands it to [onSelect]. Recomposes through ComposableBinder.
     */
    @JvmStatic
    fun SettingsCard(
        selected: String, first: String, second: String, third: String, fourth: String, onSelect: (Any?) -> Any?,
        content: (Any?, Any?) -> Any?, composer: R.p, changed: Int,
    ) {
        val c = composer.W(-1_338_414_412)
        c.emit {
            // guess: the four strings are the card's options and the first the chosen one, as the binder's field names say
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    content(R.p(currentComposer), 0)
                    androidx.compose.foundation.layout.Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp)) {
                        listOf(first, second, third, fourth).forEach { option ->
                            androidx.compose.material3.FilterChip(option == selected, { onSelect(option) }, { Text(option) })
                        }
                    }
                }
            }
        }
        c.t()?.d = ComposableBinder(selected, first, second, third, fourth, onSelect, content, changed)
    }
}
