/*
 * Immutable value holder with service counts, income, kilometres, worked milliseconds and a
 * distance label.
 */
package app.ui

data class ServiceReportSummary(
    val services: Int,
    val completed: Int,
    val income: Double,
    val distanceKm: Double,
    val workedMillis: Long,
    val distanceLabel: String
)
