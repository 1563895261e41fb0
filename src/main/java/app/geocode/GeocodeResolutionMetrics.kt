/*
 * Timing and cache details for one resolution, with per-attempt records that default to empty.
 */
package app.geocode

data class GeocodeResolutionMetrics(
    val startedAtMillis: Long,
    val totalDurationMillis: Long,
    val cacheHit: Boolean,
    val cacheAgeMillis: Long? = null,
    val attempts: List<GeocodeAttemptMetrics> = emptyList(),
)
