package app.delivery

/**
 * Geocoding API requests counted for one month; every request adds to
 * geocodingRequests and to exactly one of the three outcome counters.
 */
data class ApiUsage(
    val month: String,
    val geocodingRequests: Long,
    val successfulRequests: Long,
    val zeroResultRequests: Long,
    val failedRequests: Long,
    @JvmField val lastRequestAtMillis: Long?
)
