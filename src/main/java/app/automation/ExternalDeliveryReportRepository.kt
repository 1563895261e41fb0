/*
 * Exposes the stored delivery reports as a flow and converts between report lists and JSON text.
 * The flow reads one string preference, passes it through the cipher helper's decrypt, and parses
 * the result. Read or parse errors become an empty list instead of failing collectors.
 * serializeReports writes the same field layout that readReports parses, with absent numbers
 * written as JSON null. recentReports filters and orders reports by completion time against the
 * clock field.
 */
package app.automation

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.security.CipherHelper
import app.delivery.ExternalDeliveryReport
import app.delivery.PaymentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

class ExternalDeliveryReportRepository(
    val context: Application
) {
    /**
     * Completion cutoffs in recentReports are measured from this clock, in epoch milliseconds.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }
    internal val cache = CipherHelper("external_delivery_reports")

    /**
     * The first catch turns a DataStore read error into empty preferences, so map sees no key and
     * emits an empty list. The second catch covers exceptions thrown inside map. In both cases the
     * flow emits the fallback and then completes.
     */
    val reports: Flow<List<ExternalDeliveryReport>> = context.externalDeliveryReportDataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences -> readReports(preferences[reportsKey].orEmpty()) }
        .catch { emit(emptyList()) }

    suspend fun clearReports() {
        context.externalDeliveryReportDataStore.edit { preferences ->
            preferences.clear()
        }
    }

    /**
     * Parses the stored text into reports, skipping unusable entries. Any exception thrown while
     * parsing discards the whole list, not just the bad entry.
     */
    internal fun readReports(json: String): List<ExternalDeliveryReport> {
        if (json.isBlank()) return emptyList()
        // A null result from decrypt yields an empty list rather than an error.
        val decoded = cache.decrypt(json) ?: return emptyList()
        return runCatching {
            val array = JSONArray(decoded.ifBlank { "[]" })
            buildList {
                for (index in 0 until array.length()) {
                    // Array elements that are not JSON objects are skipped.
                    val item = array.optJSONObject(index) ?: continue
                    // An entry with a missing or blank deliveryId is skipped by the continue
                    // inside the argument list. pickedUpAt and deliveringAt become null when
                    // absent or JSON null. createdAt and completedAt fall back to 0. An unmatched
                    // paymentStatus name becomes UNKNOWN.
                    add(
                        ExternalDeliveryReport(
                            deliveryId = item.optString("deliveryId").takeIf { it.isNotBlank() } ?: continue,
                            title = item.optString("title"),
                            origin = item.optString("origin"),
                            destination = item.optString("destination"),
                            fare = item.optFiniteDouble("fare"),
                            createdAtMillis = item.optLong("createdAt"),
                            pickedUpAtMillis = item.takeIf { !it.isNull("pickedUpAt") && it.has("pickedUpAt") }?.optLong("pickedUpAt"),
                            deliveringAtMillis = item.takeIf { !it.isNull("deliveringAt") && it.has("deliveringAt") }?.optLong("deliveringAt"),
                            completedAtMillis = item.optLong("completedAt"),
                            estimatedDistanceKm = item.optFiniteDouble("estimatedDistanceKm"),
                            paymentStatus = PaymentStatus.entries.firstOrNull { it.name == item.optString("paymentStatus") } ?: PaymentStatus.UNKNOWN
                        )
                    )
                }
            }
        }.getOrDefault(emptyList())
    }

    internal fun serializeReports(reports: List<ExternalDeliveryReport>): String {
        val array = JSONArray()
        reports.forEach { report ->
            array.put(
                JSONObject().apply {
                    put("deliveryId", report.deliveryId)
                    put("title", report.title)
                    put("origin", report.origin)
                    put("destination", report.destination)
                    // Null is stored as JSON.NULL so the key stays present, and optFiniteDouble
                    // reads it back as null.
                    put("fare", report.fare ?: JSONObject.NULL)
                    put("createdAt", report.createdAtMillis)
                    put("pickedUpAt", report.pickedUpAtMillis ?: JSONObject.NULL)
                    put("deliveringAt", report.deliveringAtMillis ?: JSONObject.NULL)
                    put("completedAt", report.completedAtMillis)
                    put("estimatedDistanceKm", report.estimatedDistanceKm ?: JSONObject.NULL)
                    put("paymentStatus", report.paymentStatus.name)
                }
            )
        }
        return array.toString()
    }

    internal fun recentReports(reports: List<ExternalDeliveryReport>, maxAgeDays: Int): List<ExternalDeliveryReport> {
        // maxAgeDays is clamped to 1..365, so 0 is treated as 1. For 7 days the cutoff is now
        // minus 604,800,000 ms. The result is sorted newest first and capped at 2000 reports.
        val cutoff = clock().toLong() - maxAgeDays.coerceIn(1, 365) * 24 * 60 * 60 * 1000L
        return reports
            .filter { it.completedAtMillis >= cutoff }
            .sortedByDescending { it.completedAtMillis }
            .take(2000)
    }

    internal companion object {
        val reportsKey: Preferences.Key<String> = stringPreferencesKey(
            "encrypted_external_delivery_reports_json"
        )

        /**
         * Returns null for a missing key, a JSON null, or a non-finite value. optDouble gives NaN
         * for non-numeric values, and takeIf drops it.
         */
        fun JSONObject.optFiniteDouble(name: String): Double? {
            if (isNull(name) || !has(name)) return null
            return optDouble(name).takeIf { it.isFinite() }
        }
    }
}
