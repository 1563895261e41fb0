/*
 * Keeps decision history as one encrypted JSON array under a single key and exposes it as a flow
 * of parsed records. Construction starts a background edit that encrypts any plain-text value,
 * then builds the flow, which decrypts and parses on each store change. The edit actions that
 * write this key reuse readRecords and historyStore, so reads and writes share one cipher and one
 * field layout.
 */
package app.automation

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.delivery.DecisionAction
import app.delivery.DecisionRecord
import app.delivery.GeoPoint
import app.security.CipherHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads encrypted decision history records from DataStore.
 */
class DecisionRecordRepository(
    val application: Application,
) {
    /**
     * Used by ExportRecordsAction and SanitizeRecordsAction too, so every write is encrypted by
     * the same object that decrypts here.
     */
    internal val historyStore = CipherHelper("decision_history")
    val records: Flow<List<DecisionRecord>>

    companion object {
        // Holds the whole array as one value; each write replaces it in full.
        val recordsKey = stringPreferencesKey("records_json")

        // Missing keys and JSON null both give null, instead of the NaN that optDouble returns.
        internal fun JSONObject.optDoubleOrNull(key: String): Double? {
            if (!this.has(key) || this.isNull(key)) return null
            return this.optDouble(key)
        }

        // Gives a point only when both coordinates are present and finite; originLat 12.5 with no
        // originLng gives null.
        internal fun JSONObject.optLocation(latKey: String, lngKey: String): GeoPoint? {
            val lat = this.optDoubleOrNull(latKey) ?: return null
            val lng = this.optDoubleOrNull(lngKey) ?: return null
            if (lat.isInfinite() || lat.isNaN() || lng.isInfinite() || lng.isNaN()) return null
            // If the GeoPoint constructor throws, that one point is null and the record is still
            // kept.
            return runCatching { GeoPoint(lat, lng) }.getOrNull()
        }
    }

    init {
        // Encrypt history that is still stored in plain text.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // Runs on its own IO scope; the flow below can emit before this edit finishes.
            application.decisionHistoryDataStore
                .edit(SanitizeRecordsAction(this@DecisionRecordRepository))
        }
        // A read error emits empty preferences, so collectors see the missing-key case instead of
        // an exception.
        records = application.decisionHistoryDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { prefs -> readRecords(prefs[recordsKey].orEmpty()) }
    }

    internal fun readRecords(record: String): List<DecisionRecord> {
        // A null from decrypt gives an empty list without parsing.
        val plain = historyStore.decrypt(record) ?: return emptyList()
        // A JSON error, such as an element that is not an object, discards the whole list, not
        // just that entry.
        return runCatching {
            // Blank plain text parses as an empty array rather than a JSON error.
            val safeJson = if (plain.isNotBlank()) plain else "[]"
            val array = JSONArray(safeJson)
            buildList {
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    // An entry whose action matches no DecisionAction name is skipped on its own.
                    val action = DecisionAction.entries.firstOrNull { it.name == item.optString("action") } ?: continue
                    add(
                        DecisionRecord(
                            timestampMillis = item.optLong("time"),
                            action = action,
                            fare = item.optDouble("fare"),
                            offeredFare = item.optDoubleOrNull("offered"),
                            pickupKm = item.optDoubleOrNull("pickup"),
                            tripKm = item.optDoubleOrNull("trip"),
                            origin = item.optString("origin"),
                            destination = item.optString("destination"),
                            reason = item.optString("reason"),
                            originPoint = item.optLocation("originLat", "originLng"),
                            destinationPoint = item.optLocation("destinationLat", "destinationLng"),
                        )
                    )
                }
            }
        }.getOrElse { emptyList() }
    }
}
