/*
 * A DataStore edit step that records one directions request in per-month usage counters. The
 * counters are kept as a JSON array under a single preferences key. It parses the existing entries
 * through the repository, updates the given month, trims the list and writes it back.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.ApiUsage
import app.delivery.DirectionsStatus
import org.json.JSONArray
import org.json.JSONObject

internal class MonthlyCounterUpdate(
    private val repository: MonthlyUsageRepository,
    private val month: String,
    private val status: DirectionsStatus,
    private val timestamp: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // associateBy keeps the last parsed entry when a month appears more than once.
        val current = repository.parseMonthlyUsage(preferences[MonthlyUsageRepository.monthlyUsageKey])
            .associateBy { it.month }
            .toMutableMap()
        // The first request of a month starts from zeroed counters and no timestamp.
        val usage = current[month] ?: ApiUsage(month, 0L, 0L, 0L, 0L, null)
        // geocodingRequests always grows by one, and exactly one outcome counter grows with it.
        // For example, ZERO_RESULTS adds one to zeroResultRequests and none to failedRequests.
        current[month] = ApiUsage(
            month = usage.month,
            geocodingRequests = usage.geocodingRequests + 1,
            successfulRequests = usage.successfulRequests + if (status == DirectionsStatus.SUCCESS) 1 else 0,
            zeroResultRequests = usage.zeroResultRequests + if (status == DirectionsStatus.ZERO_RESULTS) 1 else 0,
            failedRequests = usage.failedRequests + if (status in listOf(DirectionsStatus.SUCCESS, DirectionsStatus.ZERO_RESULTS)) 0 else 1,
            lastRequestAtMillis = timestamp
        )
        // Only the 24 months that sort highest as strings are kept, and the rest are dropped.
        val kept = current.values.sortedByDescending { it.month }.take(24)
        val array = JSONArray()
        kept.forEach { item ->
            array.put(
                JSONObject().apply {
                    put("month", item.month)
                    put("geocodingRequests", item.geocodingRequests)
                    put("successfulRequests", item.successfulRequests)
                    put("zeroResultRequests", item.zeroResultRequests)
                    put("failedRequests", item.failedRequests)
                    // The key is omitted when no timestamp exists.
                    item.lastRequestAtMillis?.let { put("lastRequestAtMillis", it) }
                }
            )
        }
        preferences[MonthlyUsageRepository.monthlyUsageKey] = array.toString()
    }
}
