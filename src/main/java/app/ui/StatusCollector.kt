/*
 * Forwards one geocoding request status into the monthly usage repository, and MonthlyStatsUpdater
 * applies it to the counters.
 */
package app.ui

import app.compose.core.MonthlyStatsUpdater
import app.delivery.DirectionsStatus
import com.rutarentable.app.RutaRentableApplication

suspend fun StatusCollector(
    application: RutaRentableApplication,
    status: DirectionsStatus
) {
    MonthlyStatsUpdater.updateMonthlyStats(
        repository = application.container.monthlyUsageRepository,
        status = status
    )
}
