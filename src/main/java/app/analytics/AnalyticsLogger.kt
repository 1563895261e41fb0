package app.analytics

import app.automation.ClearRecordsAction
import app.automation.DecisionRecordRepository
import app.automation.decisionHistoryDataStore
import app.compose.core.DataStoreUpdater
import app.automation.RouteAuditStore
import app.delivery.LicenseState
import app.delivery.RouteAuditRecord
import app.delivery.TechnicalEvent
import app.diagnostics.TechnicalEventStore
import diagnostics.DatabaseHolder
import kotlinx.coroutines.flow.StateFlow

/**
 * The technical-event log: an event is stored only while the licence allows diagnostic data
 * collection; each insert is followed by the store's retention and size trim.
 */
class AnalyticsLogger(val store: TechnicalEventStore, val licenseState: StateFlow<LicenseState>) {
    suspend fun log(event: TechnicalEvent) {
        if (!licenseState.value.diagnosticDataCollectionAllowed) return
        val dao = store.eventDao as DatabaseHolder
        dao.insert(TechnicalEventStore.buildEventRecord(store, event))
        TechnicalEventStore.trimOldestEvents(store, System.currentTimeMillis())
    }

    suspend fun clear() = (store.eventDao as DatabaseHolder).clear()
}

/** The decision history, written only while the licence allows diagnostic data collection. */
class DecisionHistoryLogger(val decisionRecords: DecisionRecordRepository, val licenseState: StateFlow<LicenseState>) {
    suspend fun clear() {
        DataStoreUpdater.edit(decisionRecords.application.decisionHistoryDataStore, ClearRecordsAction())
    }
}

/** The multi-order route audit; the capture service's records are written only while the licence allows diagnostic data collection. */
class RouteAuditLogger(val auditStore: RouteAuditStore, val licenseState: StateFlow<LicenseState>) {
    suspend fun saveRouteAudit(record: RouteAuditRecord, retentionDays: Int): Boolean =
        licenseState.value.diagnosticDataCollectionAllowed && auditStore.saveEvent(record, retentionDays)

    /**
     * The driver's own route changes (the multi-order view model's route history): gated by the
     * profile's history setting at the caller, not by diagnostic data collection.
     */
    suspend fun insertRouteAudit(record: RouteAuditRecord, retentionDays: Int): Boolean =
        auditStore.saveEvent(record, retentionDays)

    suspend fun clear() = auditStore.clear()
}
