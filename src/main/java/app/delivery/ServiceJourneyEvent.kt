/*
 * Records one observed moment of a journey: its stage, the screen text and action seen, and an
 * optional position.
 */
package app.delivery

/**
 * Position fields default to null, so events without a location fix carry none.
 */
data class ServiceJourneyEvent(
    val timestampMillis: Long,
    val stage: JourneyStage,
    val confidence: String,
    val statusText: String,
    val primaryAction: String = "",
    val maneuverText: String = "",
    val maneuverDistanceMeters: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val visibleFields: List<String> = emptyList(),
    val evidence: EventSource,
    val reason: String,
    val packageName: String,
    val locationAccuracyMeters: Float? = null,
    val operationalScreenVisible: Boolean = true
)
