/*
 * Lays out the diagnostics list in a fixed order: a title, then the Accessibility button (only
 * while Accessibility is off), the service card, the detail card (only when a detail exists), the
 * usage card, the marker button and finally the events, newest first. It reads four sources: the
 * event store's flow, Accessibility state that is seeded once and then kept current by a poller,
 * the running service's detail flow, and a DataStore flow reduced to the current month's usage
 * entry.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.delivery.TechnicalEvent
import app.automation.MonthlyUsageRepository
import androidx.compose.material3.Card
import kotlinx.coroutines.flow.map
import com.rutarentable.app.capture.RideAccessibilityService
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The DIAGNOSTICS section ("Diagnóstico de lectura"): the technical events the app logged (newest first, from the
 * technical-event store's decrypted flow), the manual marker (ManualMarkerCoroutine) and, while Accessibility is off
 * (AccessibilityStatusPoller), the button that opens its settings; the service's state, its last recognised offer detail and
 * this month's Google API usage.
 */
@Composable
fun DiagnosticsScreen(app: RutaRentableApplication, modifier: Modifier) {
    val context = LocalContext.current
    // Collection starts from an empty list, so the events section stays empty until the store
    // first emits.
    @Suppress("UNCHECKED_CAST")
    val events by (app.container.analyticsLogger.store.events as Flow<List<TechnicalEvent>>).collectAsState(emptyList())
    // This direct check runs only at first composition, and later changes arrive through the
    // poller launched below, which writes into this same state.
    val accessibilityEnabled = remember { mutableStateOf(RuleTextFields.isAccessibilityEnabled(context)) }
    // Keyed on Unit, the poller starts once when the screen enters composition and is cancelled
    // when the screen leaves.
    LaunchedEffect(Unit) { AccessibilityStatusPoller(context, accessibilityEnabled).invoke(this) }
    val scope = rememberCoroutineScope()
    val accessibilityNotice = remember { R.c0_2(mutableStateOf(false)) }
    // The list is re-sorted on every recomposition; for example, timestamps 100, 300, 200 come out
    // as 300, 200, 100.
    val sorted = events.sortedByDescending { it.timestampMillis }
    // This is read at composition time and is null when no service instance exists; then the
    // detail card is skipped and the service card is told false.
    val service = RideAccessibilityService.instance
    val detail = service?.lastDetail?.collectAsState()?.value
    val usageRepository = app.container.monthlyUsageRepository
    val usage by remember {
        // The month key uses the yyyy-MM pattern with Locale.US so its digits match the stored
        // entries, and it is computed once inside remember.
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        // Each DataStore emission is parsed again, and the first entry for the month is kept, or
        // null when that month has no entry.
        usageRepository.dataStore.data.map { stored -> usageRepository.parseMonthlyUsage(stored[MonthlyUsageRepository.monthlyUsageKey]).firstOrNull { it.month == month } }
    }.collectAsState(null)
    // The formatter follows the device locale and writes day/month plus 24-hour time.
    val time = remember { SimpleDateFormat("dd/MM HH:mm:ss", Locale.getDefault()) }
    LazyColumn(modifier) {
        item("title") { Column(Modifier.padding(16.dp)) { ScreenContentLambda.readingDiagnosticsTitle.invoke(R.p(currentComposer), 0) } }
        if (!accessibilityEnabled.value) {
            item("accessibility") {
                // Once the poller reports Accessibility on, this item drops out of the list on the
                // next recomposition.
                Button({ OpenSettingsAction(app, context, accessibilityNotice, 1).invoke() }, Modifier.padding(horizontal = 16.dp), content = ScreenSlotContent.activateAccessibilityButton)
            }
        }
        // the reading service's state (ServiceStatusContent), the last offer detail it recognised and this month's
        // Google API usage (RideCardContent2 kinds 2 and 3)
        item("service") { Card(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { ServiceStatusContent(1, service != null, accessibilityEnabled)(null, null, null) } }
        if (detail != null) item("detail") { Card(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { RideCardContent2(2, detail)(this) } }
        // The value passed here is null before the first emission and whenever the month has no
        // entry.
        item("usage") { Card(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { RideCardContent2(3, usage)(this) } }
        item("marker") {
            // The method reference becomes the click handler, so the task runs in this screen's
            // remembered coroutine scope.
            Button(StartupTask(scope, app, 2)::invoke, Modifier.padding(horizontal = 16.dp), content = ScreenSlotContent.markProblemButton)
        }
        // The keys are positions in the sorted list, so a new newest event shifts the key of every
        // row below it.
        items(sorted.size, key = { "event-$it" }) {
            val event = sorted[it]
            Column(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
                Text("${time.format(Date(event.timestampMillis))} · ${event.screen} · ${event.code}", style = MaterialTheme.typography.labelMedium)
                Text(event.message, style = MaterialTheme.typography.bodySmall)
                // The runtime state line appears only when it has non-blank text.
                if (event.runtimeState.isNotBlank()) Text(event.runtimeState, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
