package com.rutarentable.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.delivery.AnchorDelivery
import app.delivery.DriverProfile
import app.delivery.StopType
import app.route.DeliveryViewModel
import app.route.DeliveryViewModelFactory
import app.route.ResetDataAction
import app.route.MultiOrderViewModelFactory
import app.route.ServiceJourneyViewModel
import app.route.StopVisitUpdater
import app.route.OrderStatusUpdater
import app.ui.AddressSearchAction
import app.ui.ResolvePointLocationRef
import app.route.SaveOrderLambda
import app.route.RemoveOrderLambda
import app.delivery.DeliveryState
import app.delivery.GooglePlacesSettings
import app.ui.ApiEventDispatcher
import app.ui.StartupTask
import app.ui.AppActions
import app.delivery.HomeState
import app.settings.SpaceManager
import app.ui.AppContent
import app.ui.ClearScopeDialog
import app.ui.ContentComposer
import app.ui.HistoryClearScope
import app.ui.ReportContentRenderer
import app.ui.RouteBar
import app.ui.AppSection
import app.ui.DismissNavigateAction
import app.ui.routeModeLambda
import app.bootstrap.RouteState
import app.ui.DelayedStateUpdate
import app.ui.HomeScreenContent
import app.ui.ReportsScreen
import app.ui.HistoryScreen
import app.ui.DiagnosticsScreen
import app.ui.ProfileScreen
import app.ui.RequirementsObserver
import app.ui.ScreenResetEffect
import app.ui.SpaceScreen
import app.ui.StateSetterAction
import app.ui.SupportScreen
import app.ui.workModeLabel
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import app.ui.LocationEventAction
import app.ui.CheckAndLaunch
import app.ui.CommonComponents
import app.ui.DeleteJourneyLambda
import app.ui.DispatchLambda2
import app.ui.RouteScreens
import app.ui.UpdateContentLambda
import app.ui.AutomationControl
import app.ui.SettingsButtonContent
import app.ui.LocationSettingsCheck
import app.ui.StyleTokens
import app.ui.UpdateEventAction
import app.ui.UpdateEventLogger
import app.ui.ExportShareAction
import app.ui.PlacesSettingsContent
import app.delivery.LicenseStatus
import app.delivery.ProofRequirement
import androidx.compose.material3.Button
import kotlinx.coroutines.launch
import R.p as ShrunkComposer
import R.c0_2 as ShrunkState

/** The launcher Activity: the licence gate until the licence grants access, then the app's frame. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as RutaRentableApplication
        setContent { MaterialTheme { Root(app) } }
    }

    @Composable
    private fun Root(app: RutaRentableApplication) {
        val license by app.container.licenseManager.state.collectAsState()
        if (license.hasActiveAccess) {
            AppFrame(app)
            return
        }
        val scope = rememberCoroutineScope()
        val licenseHolder = remember { ShrunkState(mutableStateOf(license)) }
        licenseHolder.value = license
        // the gate that requires an update logs that it blocks the app (UpdateEventLogger)
        LaunchedEffect(license.status) { if (license.status == LicenseStatus.UPDATE_REQUIRED) UpdateEventLogger(ProofRequirement.MANDATORY, app, licenseHolder).log() }
        CommonComponents.LicenseScreen(
            license,
            { phone, code -> DispatchLambda2(4, scope, app)(phone, code) },
            { LocationEventAction(app, licenseHolder, 1).invoke() },
            StartupTask(scope, app, 0)::invoke,
            { plan, method, reference -> if (plan != null) scope.launch(block = DeleteJourneyLambda(app, plan, method.orEmpty(), reference.orEmpty())) },
            { finishAffinity() },
            { CheckAndLaunch(false, scope, app, this@MainActivity).invoke() },
            ShrunkComposer(currentComposer),
            0,
        )
    }

    /**
     * The app behind the gate: one section state (the caller's, if given) picks the screen (CALCULATOR is home); back
     * returns home; a section the licence closes falls back home (ScreenResetEffect).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AppFrame(app: RutaRentableApplication, section: ShrunkState<AppSection> = remember { ShrunkState(mutableStateOf(AppSection.CALCULATOR)) }) {
        val container = app.container
        val context = LocalContext.current
        val license by container.licenseManager.state.collectAsState()
        val profile by container.dataStore.profileFlow.collectAsState(DriverProfile())
        val paused by container.appSettings.pausedState.collectAsState(false)
        val journeys by container.journeyRepository.journeys.collectAsState(emptyList())
        val decisions by container.historyLog.decisionRecords.records.collectAsState(emptyList())
        val readOnly = remember { SpaceManager(app).accountIdentity.isWorker }
        val scope = rememberCoroutineScope()
        val pending = remember { ShrunkState(mutableStateOf<AppSection?>(null)) }
        val licenseState = remember { ShrunkState(mutableStateOf(license)) }
        licenseState.value = license
        LaunchedEffect(license, section.value) { ScreenResetEffect(licenseState, section).invoke(this) }

        // the requirements checked on every resume: location permission, GPS and Accessibility
        val locationReady = remember { ShrunkState(mutableStateOf(false)) }
        val locationNotice = remember { ShrunkState(mutableStateOf(false)) }
        val gpsNoticeDismissed = remember { ShrunkState(mutableStateOf(false)) }
        val gpsNotice = remember { ShrunkState(mutableStateOf(false)) }
        val accessibilityNoticeDismissed = remember { ShrunkState(mutableStateOf(false)) }
        val accessibilityNotice = remember { ShrunkState(mutableStateOf(false)) }
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = RequirementsObserver(context, app, locationReady, locationNotice, gpsNoticeDismissed, gpsNotice, accessibilityNoticeDismissed, accessibilityNotice)
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // a tap marks the section pending; DelayedStateUpdate shows it and clears the mark
        val navigate: (AppSection) -> Unit = { target ->
            if (pending.value == null) {
                pending.value = target
                scope.launch(block = DelayedStateUpdate(target, section, pending))
            }
        }
        val home = section.value == AppSection.CALCULATOR
        BackHandler(!home) { StateSetterAction(section, 6).invoke() }
        val updateDialog = remember { ShrunkState(mutableStateOf(false)) }
        val closeDialog = remember { ShrunkState(mutableStateOf(false)) }
        // the home bar's refresh (AppBarActions): the action running, its result, a message to show
        val runningAction = remember { ShrunkState(mutableStateOf<String?>(null)) }
        val actionResult = remember { ShrunkState(mutableStateOf<String?>(null)) }
        val message = remember { mutableStateOf<Pair<String, String>?>(null) }
        // the REPORTS bar's counts, its clearing (the operational scope, confirmed as in HISTORY) and its services export
        val reports by container.externalDeliveryReportRepository.reports.collectAsState(emptyList())
        val audit by container.routeAuditLogger.auditStore.records.collectAsState(emptyList())
        val reportsClear = remember { ShrunkState(mutableStateOf<HistoryClearScope?>(null)) }
        val reportsBusy = remember { ShrunkState(mutableStateOf(false)) }
        val reportsExporting = remember { ShrunkState(mutableStateOf(false)) }

        // a screen asked for from outside the frame (container.controller) opens through RouteModeLambda, unless a section is open
        val routeRequest by container.controller.state.collectAsState()
        val routeState = remember { mutableStateOf(RouteState()) }
        LaunchedEffect(routeRequest) {
            if (routeRequest.pendingScreen != null) {
                routeState.value = routeRequest
                routeModeLambda(section.value != AppSection.CALCULATOR, routeState, section)
                container.controller.state.value = RouteState()
            }
        }

        Scaffold(
            topBar = {
                // home: the code's own bar (the work mode, the sign-out button, the refresh); a section: its title and back
                if (home) AppContent(
                    profile.workMode, { closeDialog.value = true }, updateDialog, app, { title: String, text: String -> message.value = title to text },
                    profile, runningAction, actionResult,
                ).invoke(ShrunkComposer(currentComposer), 0)
                // REPORTS: the code's own bar (ContentComposer: the counts as title, back, the clearing); ROUTE: its bar with the
                // route's reset (RouteBar); the others: ReportContentRenderer's titled bar (kind 4)
                else if (section.value == AppSection.REPORTS) ContentComposer(
                    journeys, reports, { StateSetterAction(section, 7).invoke() }, { reportsClear.value = HistoryClearScope.OPERATIONAL }, audit, reportsBusy, reportsExporting,
                ).invoke(ShrunkComposer(currentComposer), 0)
                else if (section.value == AppSection.ROUTE) RouteBar(sectionTitle(section.value, readOnly), { StateSetterAction(section, 7).invoke() }, remember { routeViewModel() })
                else ReportContentRenderer(4, sectionTitle(section.value, readOnly), { StateSetterAction(section, 7).invoke() }).render()
            },
        ) { padding ->
            if (home) {
                val content = HomeScreenContent(
                    readOnly, false, closeDialog, accessibilityNotice, context, license,
                    HomeState(profile, paused), journeys.maxOfOrNull { it.startedAtMillis } ?: 0L,
                    { DismissNavigateAction(1, navigate, readOnly).invoke() }, profile.name, workModeLabel(profile.workMode), profile.historyEnabled,
                    if (profile.historyEnabled) "Historial activado" else "Historial desactivado",
                    { navigate(AppSection.ROUTE) }, journeys.size, { navigate(AppSection.REPORTS) }, { navigate(AppSection.SPACE) },
                    license.diagnosticDataCollectionAllowed, decisions.size, { navigate(AppSection.DIAGNOSTICS) },
                    { navigate(AppSection.SUPPORT) }, updateDialog,
                    { AutomationControl(app, profile, readOnly, paused) { title, text -> message.value = title to text } },
                )
                content.invoke(A.Q_2(padding), ShrunkComposer(currentComposer), 0)
            } else if (section.value == AppSection.ROUTE || section.value == AppSection.ANCHOR) {
                Box(Modifier.padding(padding)) { RouteSections(app, section.value, license, section) }
            } else if (section.value == AppSection.REPORTS) {
                ReportsScreen(app, licenseState, section, Modifier.padding(padding))
            } else if (section.value == AppSection.PROFILE) {
                ProfileScreen(app, { StateSetterAction(section, 7).invoke() }, Modifier.padding(padding))
            } else {
                // the other sections' own screens; a section without one shows its title
                when (section.value) {
                    AppSection.SPACE -> SpaceScreen(app, readOnly, intent.getBooleanExtra("open_enruta_space_setup", false), Modifier.padding(padding))
                    AppSection.SUPPORT -> SupportScreen(app, Modifier.padding(padding))
                    AppSection.HISTORY -> HistoryScreen(app, Modifier.padding(padding))
                    AppSection.DIAGNOSTICS -> DiagnosticsScreen(app, Modifier.padding(padding))
                    else -> Box(Modifier.padding(padding)) { CommonComponents.SectionTitle(sectionTitle(section.value, readOnly), ShrunkComposer(currentComposer), 0) }
                }
            }
        }

        // the home's sign-out button: confirming stops the app's work and unlinks this device (CheckAndLaunch 0)
        // (through the code's confirmDialog)
        if (closeDialog.value) {
            AppActions.confirmDialog(
                "Cancelar", "Cerrar sesión", true,
                { confirmed -> closeDialog.value = false; if (confirmed) CheckAndLaunch(false, scope, app, context).invoke() },
                { androidx.compose.foundation.layout.Column { RouteScreens.tintedTitle(); RouteScreens.logoutConfirmLabel(); RouteScreens.unlinkWarning() } },
                true, ShrunkComposer(currentComposer), 0, 0,
            )
        }

        message.value?.let { (title, text) ->
            AlertDialog(
                onDismissRequest = { message.value = null },
                confirmButton = { TextButton({ message.value = null }) { Text("Aceptar") } },
                title = { Text(title) },
                text = { Text(text) },
            )
        }

        ClearScopeDialog(app, scope, reportsClear)

        // the GPS notice that RequirementsObserver raises on resume: its button opens the location settings
        // (SettingsButtonContent 0); "Ahora no" stops asking while the frame stays open; showing it is logged (LocationSettingsCheck)
        LaunchedEffect(gpsNotice.value) { if (gpsNotice.value) LocationSettingsCheck(app, locationReady)(this) }
        if (gpsNotice.value) {
            AlertDialog(
                onDismissRequest = { gpsNotice.value = false },
                confirmButton = { SettingsButtonContent(app, context, gpsNotice, 0).invoke(ShrunkComposer(currentComposer), 0) },
                dismissButton = { TextButton({ gpsNoticeDismissed.value = true; gpsNotice.value = false }) { StyleTokens.styleTokenO.invoke(this, ShrunkComposer(currentComposer), 0) } },
                icon = { StyleTokens.styleTokenP.invoke(ShrunkComposer(currentComposer), 0) },
                title = { StyleTokens.styleTokenQ.invoke(ShrunkComposer(currentComposer), 0) },
                text = { StyleTokens.styleTokenR.invoke(ShrunkComposer(currentComposer), 0) },
            )
        }

        // the location-permission notice that RequirementsObserver raises on resume without the permission: its button closes
        // it and opens the app's details settings (ExportShareAction 1); "Ahora no" closes it (PlacesSettingsContent's last case)
        if (locationNotice.value) {
            AlertDialog(
                onDismissRequest = { locationNotice.value = false },
                confirmButton = { Button(ExportShareAction(context, locationNotice, 1) as () -> Unit) { StyleTokens.styleTokenI2.invoke(this, ShrunkComposer(currentComposer), 0) } },
                dismissButton = { PlacesSettingsContent(locationNotice, 15).invoke(ShrunkComposer(currentComposer), 0) },
                icon = { StyleTokens.styleTokenK.invoke(ShrunkComposer(currentComposer), 0) },
                title = { StyleTokens.styleTokenL.invoke(ShrunkComposer(currentComposer), 0) },
                text = { StyleTokens.styleTokenM.invoke(ShrunkComposer(currentComposer), 0) },
            )
        }

        if (updateDialog.value) {
            AlertDialog(
                onDismissRequest = { updateDialog.value = false },
                confirmButton = {},
                title = { Text("Actualización de la app") },
                text = { UpdateContentLambda(0, license) { updateDialog.value = false }() },
            )
        }

        // the optional update, offered once per start while the licence flags one (UpdateContentLambda 1) and the driver has
        // not put that version off ("Actualizar después", UpdateEventAction 0); its showing is logged (UpdateEventLogger); the prompt
        // stays while its download runs (LocationEventAction 0 records it); a required update is the gate's own screen
        val updatePrompt = remember { mutableStateOf(true) }
        val showUpdatePrompt = license.updateAvailable && updatePrompt.value && license.latestVersionName != app.dismissedUpdateVersion.value
        LaunchedEffect(showUpdatePrompt) { if (showUpdatePrompt) UpdateEventLogger(ProofRequirement.OPTIONAL, app, licenseState).log() }
        if (showUpdatePrompt) {
            AlertDialog(
                onDismissRequest = { updatePrompt.value = false },
                confirmButton = {},
                dismissButton = { TextButton({ UpdateEventAction(app, licenseState, app.dismissedUpdateVersion, 0).invoke() }) { StyleTokens.styleTokenA.invoke(this, ShrunkComposer(currentComposer), 0) } },
                title = { StyleTokens.styleTokenC.invoke(ShrunkComposer(currentComposer), 0) },
                text = { UpdateContentLambda(1, license) { LocationEventAction(app, licenseState, 0).invoke() }() },
            )
        }
    }


    /**
     * The ROUTE and ANCHOR sections: the route planner on the multi-order view model and
     * the single delivery on its own view model, both built from the container.
     */
    @Composable
    private fun RouteSections(app: RutaRentableApplication, current: AppSection, license: app.delivery.LicenseState, section: ShrunkState<AppSection>) {
        val c = app.container
        val composer = ShrunkComposer(currentComposer)
        if (current == AppSection.ROUTE) {
            val vm = remember { routeViewModel() }
            val plan by vm.routeState.collectAsState()
            val route by vm.offerState.collectAsState()
            val licenseHolder = remember { mutableStateOf(license) }
            licenseHolder.value = license
            val search = remember { AddressSearchAction(0, vm, licenseHolder) }
            val markStop: (Any?, Any?, Any?) -> Unit = { id, type, done -> vm.viewModelScope.launch { with(StopVisitUpdater(vm, id as String, type as StopType, done as Boolean)) { invoke() } } }
            // an order's status is set by hand (orderId, DeliveryStatus)
            val setStatus: (Any?, Any?) -> Unit = { id, status -> vm.viewModelScope.launch { OrderStatusUpdater(status as app.delivery.DeliveryStatus, vm, id as String).update(this) } }
            val none0: () -> Unit = {}
            val none1: (Any?) -> Unit = {}
            val none2: (Any?, Any?) -> Unit = { _, _ -> }
            val none3: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
            // an order from the form is saved into the plan (SaveOrderLambda: orderId, title, delivery)
            val saveOrder: (Any?, Any?, Any?) -> Unit = { id, title, delivery -> vm.viewModelScope.launch { SaveOrderLambda(vm, id as String?, delivery as AnchorDelivery, title as String).invoke(this) } }
            val resolvePin = remember { ResolvePointLocationRef(vm) }
            val pin: (Any?, Any?, Any?, Any?) -> Unit = { p, o, d, r -> resolvePin(p as app.delivery.GeoPoint, o as Boolean, d as String, r as (app.delivery.DeliveryLocation) -> Unit) }
            // the order list's actions: the shared-location inbox, clearing, answers, removal, the Places key card
            val shared by c.remoteAccessService.captures.collectAsState()
            val places by c.googleApiKeyRepository.keyFlow.collectAsState(GooglePlacesSettings())
            val scope = rememberCoroutineScope()
            val useShared: () -> Unit = { shared?.let { vm.setSharedLocationAsStart(vm.toDisplayLocation(it)) }; c.remoteAccessService.clean() }
            val answer: (Any?, Any?) -> Unit = { id, state -> vm.viewModelScope.launch { vm.confirmDeliveryResolution(id as String, state as app.delivery.DeliveryState) } }
            val remove: (Any?) -> Unit = { id -> vm.viewModelScope.launch(block = RemoveOrderLambda(vm, id as String)) }
            AppActions.RoutePlannerScreen(
                plan, route, shared, license, useShared, none2, search, pin, { c.remoteAccessService.clean() }, { vm.clearDeliveredOrders() }, markStop, setStatus, saveOrder, remove, answer, { app.saveEvent(it as app.delivery.TechnicalEvent) },
                none0, none1, true, license.regional, "", places as GooglePlacesSettings, { ApiEventDispatcher(scope, app, 0)(it) }, none1, { ApiEventDispatcher(scope, app, 1)(it) },
                StartupTask(scope, app, 1)::invoke, { ApiEventDispatcher(scope, app, 2)(it) }, { StateSetterAction(section, 7).invoke() },
                composer, 0,
            )
        } else {
            val vm = remember { deliveryViewModel() }
            val delivery by vm.deliveryState.collectAsState()
            AppActions.EditDeliverySheet(
                delivery, "Pedido principal", license, {}, {}, { StateSetterAction(section, 7).invoke() }, { vm.saveDelivery(it as AnchorDelivery) },
                { _, _ -> Unit }, { StateSetterAction(section, 7).invoke() }, { vm.viewModelScope.launch { ResetDataAction(vm)() } }, composer, 0,
            )
        }
    }

    /** The multi-order view model (ROUTE; the ANCHOR's point picking), built from the container once per activity. */
    fun routeViewModel(): ServiceJourneyViewModel = (application as RutaRentableApplication).container.let { c ->
        ViewModelProvider(this, MultiOrderViewModelFactory(c.routePlanStore, c.remoteAccessService, c.routeAuditLogger, c.dataStore, c.analyticsLogger, c.journeyRepository, c.externalDeliveryReportRepository, c.locationCache, null))[ServiceJourneyViewModel::class.java]
    }

    /** The single delivery's view model (ANCHOR; the main order in ROUTE's order form), built from the container once per activity. */
    fun deliveryViewModel(): DeliveryViewModel = (application as RutaRentableApplication).container.let { c ->
        ViewModelProvider(this, DeliveryViewModelFactory(c.userManagement, c.remoteAccessService))[DeliveryViewModel::class.java]
    }

    private fun sectionTitle(section: AppSection, readOnly: Boolean): String = when (section) {
        AppSection.CALCULATOR -> "Inicio"
        AppSection.PROFILE -> "Perfil"
        AppSection.DIAGNOSTICS -> "Diagnóstico"
        AppSection.ANCHOR -> "Pedido principal"
        AppSection.ROUTE -> "Mi ruta"
        AppSection.HISTORY -> "Historial"
        AppSection.REPORTS -> "Reportes"
        AppSection.SPACE -> if (readOnly) "Estado" else "Espacio Viantra"
        AppSection.SUPPORT -> "Soporte"
    }
}
