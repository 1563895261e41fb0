/*
 * Edit step that appends one record to the encrypted decision history. It reads the current list
 * through the repository's readRecords and drops records older than the retention window. It then
 * caps the rest, appends the new record, writes it out with the field names readRecords expects
 * and encrypts it with the repository's historyStore. Inside DataStore edit, the read and the
 * write act on one snapshot.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.DecisionRecord
import org.json.JSONArray
import org.json.JSONObject

/** Appends a DecisionRecord to the encrypted stored history, keeping only recent records. */
internal class ExportRecordsAction(
    private val retentionMinutes: Int,
    private val repository: DecisionRecordRepository,
    private val pivot: DecisionRecord,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(scope: MutablePreferences) {
        // 1. Filter by time
        val cutoff = System.currentTimeMillis() - (if (retentionMinutes < 1) 1 else retentionMinutes) * 60_000L
        val raw = scope[DecisionRecordRepository.recordsKey].orEmpty()
        // Filtering comes before the cap, which keeps the last 999 in stored order, so at most
        // 1000 records are written once the new one is added.
        val records = repository.readRecords(raw)
            .let { list -> list.filter { it.timestampMillis >= cutoff } }
            .takeLast(999)

        // 2. Append the new record
        val finalRecords = records + pivot

        // 3. Convert to JSON and store
        val json = JSONArray().apply {
            finalRecords.forEach { record ->
                put(
                    JSONObject().apply {
                        put("time", record.timestampMillis)
                        put("action", record.action.name)
                        put("fare", record.fare)
                        /**
                         * Null optional values are left out, so optDoubleOrNull reads them back as
                         * null.
                         */
                        record.offeredFare?.let { put("offered", it) }
                        record.pickupKm?.let { put("pickup", it) }
                        record.tripKm?.let { put("trip", it) }
                        put("origin", record.origin)
                        put("destination", record.destination)
                        put("reason", record.reason)
                        /**
                         * Both coordinates are written together, matching optLocation, which needs
                         * both.
                         */
                        record.originPoint?.let {
                            put("originLat", it.latitude)
                            put("originLng", it.longitude)
                        }
                        record.destinationPoint?.let {
                            put("destinationLat", it.latitude)
                            put("destinationLng", it.longitude)
                        }
                    }
                )
            }
        }
        val output = json.toString()
        // The whole re-encrypted array replaces the previous value.
        scope[DecisionRecordRepository.recordsKey] = repository.historyStore.encrypt(output)
    }
}
