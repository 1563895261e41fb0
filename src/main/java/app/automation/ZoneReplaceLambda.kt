/*
 * Edit step that inserts or replaces one external delivery report in the encrypted list stored
 * under a single preferences key. It parses the stored text with readReports, drops the entry with
 * the same deliveryId, appends a trimmed copy of the new report, keeps what recentReports returns
 * for the limit, and writes the serialized result back encrypted.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.ExternalDeliveryReport

class ZoneReplaceLambda(
    private val store: ExternalDeliveryReportRepository,
    private val zone: ExternalDeliveryReport,
    private val limit: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        prefs: MutablePreferences,
    ) {
        // Removing the matching deliveryId first means that a report saved twice appears once,
        // carrying the newer values.
        val current = store.readReports(prefs[ExternalDeliveryReportRepository.reportsKey].orEmpty())
            .filterNot { report -> report.deliveryId == zone.deliveryId }

        // Text fields are shortened and invalid amounts dropped before storing.
        val normalized = ExternalDeliveryReport(
            deliveryId = zone.deliveryId.take(160),
            title = zone.title.take(180),
            origin = zone.origin.take(500),
            destination = zone.destination.take(500),
            fare = zone.fare?.takeIf { it.isFinite() && it >= 0.0 },
            estimatedDistanceKm = zone.estimatedDistanceKm?.takeIf { it.isFinite() && it >= 0.0 },
            paymentStatus = zone.paymentStatus,
            deliveringAtMillis = zone.deliveringAtMillis,
            completedAtMillis = zone.completedAtMillis,
            createdAtMillis = zone.createdAtMillis,
            pickedUpAtMillis = zone.pickedUpAtMillis,
        )
        // The new report is appended last, and recentReports decides which entries survive the
        // limit.
        val updated = store.recentReports(current + normalized, limit)
        prefs[ExternalDeliveryReportRepository.reportsKey] = store.cache.encrypt(store.serializeReports(updated))
    }
}
