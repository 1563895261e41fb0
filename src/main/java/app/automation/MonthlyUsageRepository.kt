/*
 * Reads the monthly geocoding counters, which are kept as one JSON array string under
 * monthly_usage_json in the "google_api_monthly_usage" DataStore. parseMonthlyUsage turns that
 * string into ApiUsage entries, and dataStore is the way other code reaches the same store to
 * write it.
 */
package app.automation

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.delivery.ApiUsage
import org.json.JSONArray

internal val Context.monthlyUsageDataStore: DataStore<Preferences> by preferencesDataStore("google_api_monthly_usage")

/** Keeps the per-month counters of Google geocoding requests (written by MonthlyCounterUpdate). */
class MonthlyUsageRepository(private val application: Application) {
    val dataStore: DataStore<Preferences> get() = application.monthlyUsageDataStore

    /** A missing, blank or unreadable value gives no months; entries without a month are skipped. */
    fun parseMonthlyUsage(json: String?): List<ApiUsage> = runCatching {
        // Null or blank text parses as an empty array. Text that is not a JSON array, or an
        // element that is not an object, throws, and runCatching then returns an empty list rather
        // than the months read so far.
        val array = JSONArray(json?.takeUnless(String::isBlank) ?: "[]")
        (0 until array.length()).mapNotNull { index ->
            val item = array.getJSONObject(index)
            // An element with a missing or blank month is dropped. Missing counters read as 0
            // through optLong, and lastRequestAtMillis is null only when its key is absent.
            item.optString("month").takeUnless(String::isBlank)?.let { month ->
                ApiUsage(
                    month = month,
                    geocodingRequests = item.optLong("geocodingRequests"),
                    successfulRequests = item.optLong("successfulRequests"),
                    zeroResultRequests = item.optLong("zeroResultRequests"),
                    failedRequests = item.optLong("failedRequests"),
                    lastRequestAtMillis = if (item.has("lastRequestAtMillis")) item.optLong("lastRequestAtMillis") else null,
                )
            }
        }
    }.getOrDefault(emptyList())

    companion object {
        val monthlyUsageKey = stringPreferencesKey("monthly_usage_json")
    }
}
