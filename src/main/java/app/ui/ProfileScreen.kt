package app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ride.journey.UiActionRunner
import app.delivery.GeoPoint
import app.delivery.GooglePlacesSettings
import app.delivery.WorkMode
import app.delivery.ZoneType
import app.location.LocationSample
import app.route.RouteActionHandler
import androidx.compose.ui.graphics.Color
import app.mapping.ProfileDraftMapper
import app.route.LocationRequestHandler
import app.route.ProfileSaveAction
import app.route.ProfileViewModel
import app.route.ViewModelFactory
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The PROFILE section: the stored profile as a draft, RuleFieldsContent's sections over it and the
 * save (SaveSettingsAction → AppActions.saveSettings → ProfileViewModel), its outcome in a dialog;
 * the work mode switches through ActionInvoker 1, and its stored settings go back to the defaults through ProfileSaveAction.
 */
@Composable
fun ProfileScreen(app: RutaRentableApplication, onClose: () -> Unit, modifier: Modifier = Modifier) {
    val activity = LocalContext.current as ComponentActivity
    val viewModel = remember { ViewModelProvider(activity, ViewModelFactory(app.container.dataStore))[ProfileViewModel::class.java] }
    val profile by viewModel.profileState.collectAsState()
    val draft = remember { R.c0_2(mutableStateOf(ProfileDraftMapper.toDraft(profile))) }
    val status = remember { R.c0_2(mutableStateOf<String?>(null)) }
    val outcome = remember { R.c0_2(mutableStateOf<ProfileSaveOutcome?>(null)) }
    val zoneEditorOpen = remember { R.c0_2(mutableStateOf(false)) }
    val locationSample = remember { R.c0_2(mutableStateOf<LocationSample?>(null)) }
    val locationGranted = remember { R.c0_2(mutableStateOf(RuleTextFields.hasLocationPermission(activity))) }
    val locationMessage = remember { R.c0_2(mutableStateOf<String?>(null)) }
    val locationRequests = remember { R.c0_2(mutableStateOf(0)) }
    val restoring = remember { R.c0_2(mutableStateOf(false)) }
    // the draft starts from the stored profile, and from the other mode's when the work mode changes
    LaunchedEffect(profile.workMode) { draft.value = ProfileDraftMapper.toDraft(viewModel.profileRepository.profileFlow.first()) }
    // a zone deleted from its row (ZoneItemRenderer) leaves the store: the draft follows the stored zones
    LaunchedEffect(profile.geoZones) { draft.value = draft.value.copy(geoZones = AppActions.serializeGeoZones(profile.geoZones)) }
    // the licence's regional currency is brought into the profile (PinAddressSearchEffect)
    val license by app.container.licenseManager.state.collectAsState()
    val licenseState = remember { mutableStateOf(license) }
    licenseState.value = license
    LaunchedEffect(license, profile.currency) { PinAddressSearchEffect(viewModel, licenseState).invoke(this) }
    // a licence that binds a work mode switches the profile to it (ModeSyncCoroutine)
    val profileState = remember { R.c0_2(mutableStateOf(profile)) }
    profileState.value = profile
    LaunchedEffect(license, profile.workMode) { ModeSyncCoroutine(viewModel, licenseState, profileState)(this) }
    val warn: (String, String) -> Unit = { _, _ -> }
    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Modo de trabajo", style = MaterialTheme.typography.titleSmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (mode in WorkMode.entries) {
                FilterChip(selected = profile.workMode == mode, onClick = { ActionInvoker(1, viewModel, false).invoke(mode) }, label = { Text(workModeLabel(mode)) })
            }
        }
        // the rules-copy card; its import opens a JSON or text file, loaded into the draft to be saved
        val context = LocalContext.current
        val importer = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> if (uri != null) importRules(context, uri, profile, draft, outcome) }
        SettingsCardContent2(1, context, profile, importer)
        // the keyword editors 5 and 6 stand in the zones' section below (SettingsContent)
        for (id in 0..7) if (id != 5 && id != 6) RuleFieldsContent(draft, warn, id)()
        // how long the history keeps diagnostics (only while the licence allows them) and worked journeys
        val license by app.container.licenseManager.state.collectAsState()
        ServiceReportSummaryDialog(1, license.diagnosticDataCollectionAllowed, draft, @Composable {})(null, null)
        // the offer-rate limits (SettingsScreenContent kind 2)
        SettingsScreenContent({}, draft, profile).invoke()
        val save: (app.delivery.DriverProfile, (Result<Unit>) -> Unit) -> Unit = viewModel::saveProfile
        // the drawn zones: each kind's card opens the editor, whose save (RouteActionHandler's zone
        // kind) writes them into the draft and stores it
        val zones = AppActions.parseGeoZones(draft.value.geoZones).orEmpty()
        val blocked = zones.filter { it.type == ZoneType.BLOCKED }
        val favorite = zones.filter { it.type == ZoneType.FAVORITE }
        val saveZones = RouteActionHandler(draft, zoneEditorOpen, save, profile, status, app, outcome, 5)
        // the zones' map, the return-zone switch and the keyword editors (SettingsSections' lazy section), at most a
        // screen tall
        val drawMode = remember { mutableStateOf(MapEditMode.MOVE) }
        LazyColumn(Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp)) { SettingsContent(draft, profile, drawMode, warn) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            zoneSection("No recoger", "Bloquea servicios cuyo origen está dentro.", blocked, Color(0xFFFFCDD2), Modifier.weight(1f)) { zoneEditorOpen.value = true }
            zoneSection("Destino regreso", "Destino obligatorio al terminar tu jornada.", favorite, Color(0xFFD1C4E9), Modifier.weight(1f)) { zoneEditorOpen.value = true }
        }
        // each kind's figures (ZoneShapesCard; its clear saves the zones of the other kind) and each zone's row (ZoneItemRenderer: edit, delete)
        ZoneShapesCard("\ud83d\udeab", "No recoger", blocked) { saveZones(favorite) }
        ZoneShapesCard("\ud83c\udfe0", "Regreso", favorite) { saveZones(blocked) }
        LazyColumn(Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(blocked.size) { ZoneItemRenderer(blocked, "No recoger", context)(this, it) }
            items(favorite.size) { ZoneItemRenderer(favorite, "Destino regreso", context)(this, it) }
        }
        if (zoneEditorOpen.value) {
            // the editor asks for the location on opening and on each refresh (UpdateEventAction 1 clears the message and
            // counts the request; LocationRequestHandler 1 checks the permission and asks LocationFinder)
            DisposableEffect(locationRequests.value) {
                val request = LocationRequestHandler(context, app, zoneEditorOpen, locationGranted, locationMessage, locationRequests, locationSample, locationSample, 1)(null) as R.H_2
                onDispose { request.a() }
            }
            zoneEditorDialog(
                zones, zones.firstOrNull()?.points?.firstOrNull() ?: DEFAULT_MAP_CENTER, locationSample.value?.point, locationSample.value?.accuracyMeters,
                locationGranted.value, locationMessage.value, UpdateEventAction(app, locationMessage, locationRequests, 1)::invoke,
                LocationEventAction(app, locationSample, 2)::invoke, { _, _ -> },
                { zoneEditorOpen.value = false },
                saveZones::invoke,
            )
        }
        // the Google Places key card; its save and switches go through ApiEventDispatcher's kinds
        val places by app.container.googleApiKeyRepository.keyFlow.collectAsState(GooglePlacesSettings())
        val scope = rememberCoroutineScope()
        val placesExpanded = remember { R.c0_2(mutableStateOf(false)) }
        val keyInput = remember { R.c0_2(mutableStateOf("")) }
        val keyError = remember { R.c0_2(mutableStateOf<String?>(null)) }
        Card(Modifier.fillMaxWidth()) {
            SettingsCardContent(
                { UiActionRunner.saveApiKey(ApiEventDispatcher(scope, app, 0), keyInput, keyError) }, places as GooglePlacesSettings,
                StartupTask(scope, app, 1)::invoke, { ApiEventDispatcher(scope, app, 1)(it) },
                placesExpanded, keyInput, keyError, { ApiEventDispatcher(scope, app, 2)(it) },
            )
        }
        Button(onClick = { SaveSettingsAction(save, profile, draft, status, app, outcome, 0).invoke() }, enabled = status.value == null, modifier = Modifier.fillMaxWidth()) {
            Text(status.value ?: "Guardar configuración")
        }
        // the work mode's stored settings cleared (ProfileSaveAction), after OrderHelpContent's question (kinds 9 and 10)
        TextButton({ restoring.value = true }, Modifier.fillMaxWidth(), content = restoreModeDefaultsButton)
        if (restoring.value) {
            AlertDialog(
                onDismissRequest = { restoring.value = false },
                title = { OrderHelpContent(workModeLabel(profile.workMode), 9)() },
                text = { OrderHelpContent(workModeLabel(profile.workMode), 10)() },
                confirmButton = {
                    TextButton({
                        restoring.value = false
                        scope.launch {
                            ProfileSaveAction(viewModel, profile.workMode)()
                            draft.value = ProfileDraftMapper.toDraft(viewModel.profileRepository.profileFlow.first())
                        }
                    }, content = restoreButton)
                },
                dismissButton = { TextButton({ restoring.value = false }, content = cancelButton) },
            )
        }
    }
    outcome.value?.let { result ->
        AlertDialog(
            onDismissRequest = { outcome.value = null },
            title = { Text(result.title) },
            text = { Text(result.message) },
            confirmButton = { TextButton({ UiActionRunner.closeAfterSave(result, onClose, outcome) }) { Text("Aceptar") } },
        )
    }
}

/**
 * The rules file picked for import: read, parsed over the active mode and loaded into the draft by the import handler
 * (OfferOverlayHandler kind 3), with its outcome in the dialog.
 */
private fun importRules(context: android.content.Context, uri: android.net.Uri, profile: app.delivery.DriverProfile, draft: androidx.compose.runtime.MutableState<ProfileDraft>, outcome: androidx.compose.runtime.MutableState<ProfileSaveOutcome?>) {
    val shown = androidx.compose.runtime.mutableStateOf("" to "")
    app.diagnostics2.OfferOverlayHandler(context, profile, draft, shown, 3).invoke(uri)
    outcome.value = ProfileSaveOutcome(shown.value.first == "Configuración importada", shown.value.first, shown.value.second, false)
}

/** Where the zone editor opens when no zone is drawn yet: the centre of Lima. */
private val DEFAULT_MAP_CENTER = GeoPoint(-12.0464, -77.0428)
