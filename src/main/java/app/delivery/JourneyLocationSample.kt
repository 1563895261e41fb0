/*
 * One position fix tagged with its journey stage; accuracy may be absent.
 */
package app.delivery

data class JourneyLocationSample(
    val timestampMillis: Long,
    val latitude: Double,
    val longitude: Double,
    val stage: JourneyStage,
    val accuracyMeters: Float?,
    val provider: String,
)
