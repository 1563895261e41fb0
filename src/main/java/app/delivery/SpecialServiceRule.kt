/*
 * Groups a service name and keywords with minimum fare, per-km and per-hour amounts and two flags.
 */
package app.delivery

data class SpecialServiceRule(
    val name: String,
    val keywords: List<String>,
    val minimumFare: Double,
    val minimumPerKm: Double,
    val minimumPerHour: Double,
    val allowStops: Boolean,
    val requireConfirmation: Boolean
)
