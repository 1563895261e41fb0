/*
 * Edit step that trims the stored external delivery reports to what recentReports keeps for the
 * limit. The kept reports are written back serialized and encrypted under the same key.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.ExternalDeliveryReport

class ZoneSelectionLambda(
    private val store: ExternalDeliveryReportRepository,
    private val limit: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        prefs: MutablePreferences,
    ) {
        val reports: List<ExternalDeliveryReport> = store.recentReports(
            store.readReports(prefs[ExternalDeliveryReportRepository.reportsKey].orEmpty()),
            limit,
        )
        // When nothing remains, the key is removed instead of storing an encrypted empty list.
        if (reports.isEmpty()) {
            prefs.remove(ExternalDeliveryReportRepository.reportsKey)
        } else {
            prefs[ExternalDeliveryReportRepository.reportsKey] = store.cache.encrypt(store.serializeReports(reports))
        }
    }
}

/** The name StatusRefreshJob trims the reports under. */
typealias ReportTrimLambda = ZoneSelectionLambda
