package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.delivery.DecisionRecord
import app.delivery.DriverProfile
import app.delivery.ServiceJourney
import app.delivery.GeoPoint
import app.delivery.DeliveryState
import com.rutarentable.app.MainActivity
import app.settings.SpaceManager
import com.rutarentable.app.RutaRentableApplication
import R.c0_2 as ShrunkState

/**
 * The HISTORY section ("Decisiones y diagnóstico"): the decisions on offers and the services worked (RideRequestCard, each
 * with its delete through JourneyIdHandler), and the clear-history icon. It asks what to clear (StateSetter 4 to 6 pick a HistoryClearScope), shows the scope's
 * confirmation (ButtonContent3) and confirms through ScreenContent, whose SideEffectAction runs the scope's clear
 * (ServiceToggleAction 1 technical, 0 operational, 2 all).
 */
@Composable
fun HistoryScreen(app: RutaRentableApplication, modifier: Modifier) {
    val container = app.container
    val profile by container.dataStore.profileFlow.collectAsState(DriverProfile())
    val decisions by container.historyLog.decisionRecords.records.collectAsState(emptyList<DecisionRecord>())
    val journeys by container.journeyRepository.journeys.collectAsState(emptyList<ServiceJourney>())
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val choosing = remember { ShrunkState(mutableStateOf(false)) }
    val clearScope = remember { ShrunkState(mutableStateOf<HistoryClearScope?>(null)) }
    val readOnly = remember { SpaceManager(app).accountIdentity.isWorker }
    val expanded = remember { ShrunkState(mutableStateOf<ServiceJourney?>(null)) }
    val openRoute = remember { ShrunkState(mutableStateOf<ServiceJourney?>(null)) }
    // the answer on a journey that needs review goes to the multi-order view model (confirmJourneyStatus: JourneyStatusConfirmAction)
    val routeViewModel = remember { (context as MainActivity).routeViewModel() }
    val answer: (String, DeliveryState) -> Unit = remember { { id, state -> routeViewModel.confirmJourneyStatus(id, state) } }
    // guess: "Ir a ruta" shows where the journey's GPS track ends
    LaunchedEffect(openRoute.value) {
        openRoute.value?.let { journey ->
            openRoute.value = null
            journey.locations.lastOrNull()?.let { RuleTextFields.openLocationInMaps(context, GeoPoint(it.latitude, it.longitude)) }
        }
    }
    LazyColumn(modifier) {
        item("title") {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) { ScreenContentLambda.decisionsTitle.invoke(R.p(currentComposer), 0) }
                IconButton({ choosing.value = true }) { ScreenContentLambda.clearHistoryIcon.invoke(R.p(currentComposer), 0) }
            }
        }
        item("decisions", content = decisionsSectionItem)
        if (decisions.isEmpty()) item("no-decisions", content = emptyDecisionsItem)
        items(decisions.size, key = { "decision-" + decisions[it].timestampMillis + "-" + it }) {
            val record = decisions[it]
            // the code's decision card (OrderDetailCard slot 1); its buttons open the offer's points on a map (ContextAction 0 origin, 1 destination)
            Card(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                OrderDetailCard(record, profile.currency, decisionLabel(record.action), { ContextAction(0, context, record).invoke() }, { ContextAction(1, context, record).invoke() })(this)
            }
        }
        item("services", content = servicesSectionItem)
        if (journeys.isEmpty()) item("no-services", content = ScreenSlotContent.noWorkedServicesEmptyState)
        items(journeys.size, key = { "journey-" + journeys[it].id }) {
            // each service's card (RideRequestCard): "Ver ruta" opens its details (RouteDetails: TripSummaryCard), "Ir a ruta"
            // its GPS track in maps, and a journey that needs review asks what happened (read-only accounts see neither)
            val journey = journeys[it]
            Card(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                RideRequestCard(journey, expanded.value?.id == journey.id, profile.currency, readOnly, openRoute, expanded, answer)(this)
                // the service's delete: JourneyIdHandler drops it from the journey store (PreferenceSaveEffect), not for a read-only account
                TextButton({ JourneyIdHandler(readOnly, scope, app)(journey.id) }, Modifier.padding(horizontal = 8.dp), content = ScreenSlotContent.deleteButton)
            }
        }
    }

    if (choosing.value) {
        AlertDialog(
            onDismissRequest = { choosing.value = false },
            title = { ScreenContentLambda.clearQuestion.invoke(R.p(currentComposer), 0) },
            // the code's options column (SaveProfileLambda 1: StateSetter 4 to 6)
            text = { SaveProfileLambda(choosing, clearScope, 1).invoke(R.p(currentComposer), 0) },
            confirmButton = {},
            dismissButton = { TextButton({ choosing.value = false }, content = ScreenSlotContent.cancelTextButton) },
        )
    }
    ClearScopeDialog(app, scope, clearScope)
}

/** The chosen scope's confirmation (ButtonContent3); confirming runs its clear through ScreenContent. */
@Composable
fun ClearScopeDialog(app: RutaRentableApplication, scope: kotlinx.coroutines.CoroutineScope, clearScope: ShrunkState<HistoryClearScope?>) {
    val chosen = clearScope.value
    if (chosen != null) {
        AlertDialog(
            onDismissRequest = { clearScope.value = null },
            title = { ButtonContent3(chosen, 0).invoke(R.p(currentComposer), 0) },
            text = { ButtonContent3(chosen, 1).invoke(R.p(currentComposer), 0) },
            confirmButton = {
                ScreenContent(
                    chosen,
                    ServiceToggleAction(false, app, scope, 1),
                    ServiceToggleAction(false, app, scope, 0),
                    ServiceToggleAction(false, app, scope, 2),
                    clearScope,
                ).invoke(R.p(currentComposer), 0)
            },
            dismissButton = { TextButton({ clearScope.value = null }, content = ScreenSlotContent.cancelOutlinedButton) },
        )
    }
}
