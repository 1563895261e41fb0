/*
 * Records one geocoding attempt's timing and outcome, with candidate counts defaulting to zero and
 * distances and error type to null when not measured.
 */
package app.geocode

data class GeocodeAttemptMetrics(
    val attempt: Int,
    val durationMillis: Long,
    val status: AttemptOutcome,
    val candidateCount: Int = 0,
    val acceptedCandidateCount: Int = 0,
    val nearestReferenceDistanceKm: Double? = null,
    val candidateSpreadKm: Double? = null,
    val errorType: String? = null,
)
