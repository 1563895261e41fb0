package app.ui

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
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
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.route.MultiOrderViewModelFactory
import app.route.ServiceJourneyViewModel
import app.settings.SpaceManager
import kotlinx.coroutines.flow.first
import app.accessibility.zoom.ChipVariant
import app.delivery.DecisionRecord
import app.delivery.DriverProfile
import app.delivery.LicenseState
import app.delivery.ExternalDeliveryReport
import app.delivery.RouteAuditRecord
import app.delivery.ServiceJourney
import app.delivery.RideRequest
import com.rutarentable.app.RutaRentableApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The REPORTS section: the export card (the route audit as CSV through ExportShareAction, the decisions
 * (ChipVariant.toCsv) as CSV through [shareCsv], the full diagnostic and the manual marker), the
 * multi-order audit (AuditSectionLambda), the stored journeys (ServiceRows) and the external delivery
 * reports (ListItemContent kind 2).
 * On opening, the retention cleanup (StatusRefreshJob) runs once with the stored profile.
 */
@Composable
fun ReportsScreen(app: RutaRentableApplication, licenseState: R.c0_2<LicenseState>, section: R.c0_2<AppSection>, modifier: Modifier) {
    val container = app.container
    val context = LocalContext.current
    val profile by container.dataStore.profileFlow.collectAsState(DriverProfile())
    val journeys by container.journeyRepository.journeys.collectAsState(emptyList<ServiceJourney>())
    val reports by container.externalDeliveryReportRepository.reports.collectAsState(emptyList<ExternalDeliveryReport>())
    val audit by container.routeAuditLogger.auditStore.records.collectAsState(emptyList<RouteAuditRecord>())
    val decisions by container.historyLog.decisionRecords.records.collectAsState(emptyList<DecisionRecord>())
    LaunchedEffect(Unit) {
        val viewModel = ViewModelProvider(
            context as ViewModelStoreOwner,
            MultiOrderViewModelFactory(
                container.routePlanStore, container.remoteAccessService, container.routeAuditLogger, container.dataStore, container.analyticsLogger,
                container.journeyRepository, container.externalDeliveryReportRepository, container.locationCache, null,
            ),
        )[ServiceJourneyViewModel::class.java]
        val readOnly = SpaceManager(app).accountIdentity.isWorker
        StatusRefreshJob(readOnly, app, viewModel, mutableStateOf(container.dataStore.profileFlow.first())).invoke(this)
    }
    val scope = rememberCoroutineScope()
    val auditState = remember { R.c0_2(mutableStateOf(audit)) }
    val selectedService = remember { mutableStateOf<String?>(null) }
    val serviceAction = remember { mutableStateOf<String?>(null) }
    val summaryTab = remember { mutableStateOf(DeliveryZone.TOTALS) }
    auditState.value = audit
    LazyColumn(modifier) {
        item("export") {
            // "Diagnóstico completo" opens DIAGNOSTICS while the licence allows diagnostic data (StateSetter 2); "Marcar problema",
            // shown only then, logs the manual marker (StartupTask 2). No pending markers are passed: the export shares the
            // route audit alone, so markers would enable it without an effect.
            ExportSectionLambda(
                audit, 0, ExportShareAction(context, auditState, 0) as () -> Unit,
                decisions, { shareCsv(context, "decisiones", "Decisiones", ChipVariant.toCsv(decisions, profile.currency)) },
                StateSetter(licenseState, section, 2) as () -> Unit, !licenseState.value.diagnosticDataCollectionAllowed,
                StartupTask(scope, app, 2) as () -> Unit, 1,
            )
                .invoke(null, R.p(currentComposer), 0)
        }
        // the multi-order audit: its card (AuditSectionLambda 2), the count per type (0) and the events (else)
        if (audit.isNotEmpty()) {
            item("audit") { AuditSectionLambda(2, audit).invoke(this, R.p(currentComposer), 0) }
            item("audit-summary") { AuditSectionLambda(0, audit).invoke(this, R.p(currentComposer), 0) }
            item("audit-events") { AuditSectionLambda(3, audit).invoke(this, R.p(currentComposer), 0) }
        }
        // the totals of the inDrive services and the external orders (OrderSummaryCard)
        OrderSummaryCard(summaryTab, deliverySummary(summaryTab.value, journeys.map(RideRequest::of), reports), profile.currency, journeys.map(RideRequest::of), reports)
        item("journeys") { Text("Servicios", Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
        // the services as report rows (ServiceRowItem): fare, distances, duration and age
        ServiceRows(journeys.map(RideRequest::of), selectedService, profile.currency, true, serviceAction) { _, _ -> }
        item("reports") { Text("Pedidos externos", Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
        items(reports.size, key = { "report-" + reports[it].deliveryId }) { ListItemContent(reports, profile.currency, 2)(this, it) }
    }
}

/**
 * Writes [csv] to cacheDir/exports/[name]-yyyyMMdd-HHmmss.csv and offers it through the share sheet, the way
 * ExportShareAction shares the audit (FileProvider `<package>.fileprovider`, read permission for the app picked).
 */
private fun shareCsv(context: Context, name: String, subject: String, csv: String) {
    val timestamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
    val file = File(File(context.cacheDir, "exports").apply { mkdirs() }, "$name-$timestamp.csv")
    file.writeText(csv, Charsets.UTF_8)
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).setType("text/csv").putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_STREAM, uri)
    send.clipData = ClipData.newRawUri(subject, uri)
    context.startActivity(Intent.createChooser(send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Compartir " + name.replace('-', ' ')))
}
