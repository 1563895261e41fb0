/*
 * Hands a decision record, along with the existing decision records and the history retention
 * setting, to an export action that DataStoreUpdater applies to the decision-history data store,
 * but only when the license state allows diagnostic data collection.
 */
package app.ride.journey

import app.automation.ExportRecordsAction
import app.automation.getDecisionHistoryDataStore2
import app.compose.core.DataStoreUpdater
import app.delivery.DecisionRecord
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.capture.RideAccessibilityService

internal suspend inline fun activeRouteRefreshJob(
    application: RutaRentableApplication,
    record: DecisionRecord,
    service: RideAccessibilityService
) {
    val container = application.container
    val retention = service.settings.historyRetentionMinutes
    // Checked before any store access, so when collection is disallowed nothing is updated and the
    // record is simply dropped.
    if (!container.historyLog.licenseState.value.diagnosticDataCollectionAllowed) {
        return
    }
    // historyRetentionMinutes is passed to the export action as its retention value, together with the
    // existing records.
    DataStoreUpdater.update(
        getDecisionHistoryDataStore2(container.historyLog.decisionRecords.application),
        ExportRecordsAction(
            retention,
            container.historyLog.decisionRecords,
            record
        )
    )
}
