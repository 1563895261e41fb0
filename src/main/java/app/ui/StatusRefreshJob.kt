package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.automation.AuditTrimLambda
import app.automation.ReportTrimLambda
import app.automation.externalDeliveryReportDataStore
import app.automation.routeAuditDataStore
import app.compose.core.DataStoreUpdater
import app.delivery.DriverProfile
import app.route.DeliveredStopsCollector
import app.route.ServiceJourneyViewModel
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StatusRefreshJob(val operational: Boolean, val application: RutaRentableApplication, val viewModel: ServiceJourneyViewModel, val profile: MutableState<DriverProfile>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // In operational mode, all cleanup is skipped.
        if (operational) return
        // With history off, logs are flushed and reports cleared, and no trimming or stop
        // collection follows.
        if (!profile.value.historyEnabled) {
            application.container.analyticsLogger.clear()
            application.container.externalDeliveryReportRepository.clearReports()
            return
        }
        val logger = application.container.routeAuditLogger
        val days = profile.value.journeyRetentionDays
        // Audit history is only trimmed while audit logging is switched on.
        if (logger.licenseState.value.diagnosticDataCollectionAllowed) {
            val store = logger.auditStore
            DataStoreUpdater.update(store.application.routeAuditDataStore, AuditTrimLambda(store, days))
        }
        val reports = application.container.externalDeliveryReportRepository
        // Reports are trimmed whether or not audit logging is on, to the same retention days.
        DataStoreUpdater.update(reports.context.externalDeliveryReportDataStore, ReportTrimLambda(reports, profile.value.journeyRetentionDays))
        // Stop collection is launched only after both trims return, in the view model scope rather
        // than this job's.
        viewModel.viewModelScope.launch(block = DeliveredStopsCollector(viewModel))
    }
}
