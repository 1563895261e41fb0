/*
 * Records one geocoding request in the current month. The time is formatted as "yyyy-MM" in the
 * default time zone, and month, status and time go to MonthlyCounterUpdate within one DataStore
 * edit.
 */
package app.compose.core

import androidx.datastore.preferences.core.edit
import app.automation.MonthlyCounterUpdate
import app.automation.MonthlyUsageRepository
import app.delivery.DirectionsStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Counts one geocoding request with its status in the current month ("yyyy-MM"). */
object MonthlyStatsUpdater {
    suspend fun updateMonthlyStats(repository: MonthlyUsageRepository, status: DirectionsStatus) {
        val now = System.currentTimeMillis()
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date(now))
        repository.dataStore.edit(MonthlyCounterUpdate(repository, month, status, now))
    }
}
