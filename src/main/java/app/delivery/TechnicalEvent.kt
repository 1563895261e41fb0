/*
 * One diagnostic entry: its time, screen, code and message, plus optional request details such as
 * fares, distances, passenger stats, rule results, state, action outcome and free-form metadata,
 * each defaulting to empty or null.
 */
package app.delivery

data class TechnicalEvent(
    @JvmField val timestampMillis: Long,
    val requestId: String = "",
    val screen: String,
    val code: String,
    val message: String,
    val fare: Double? = null,
    val pickupKm: Double? = null,
    val tripKm: Double? = null,
    val passengerRating: Double? = null,
    val completedRides: Int? = null,
    val origin: String = "",
    val destination: String = "",
    val requiredFare: Double? = null,
    val selectedFare: Double? = null,
    val availableFares: List<Double> = emptyList(),
    val ruleResults: List<String> = emptyList(),
    val runtimeState: String = "",
    val actionResult: String = "",
    val metadata: Map<String, String> = emptyMap()
)
