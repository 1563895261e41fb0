/*
 * Turns an address request into one geographic point by querying a geocode source, filtering the
 * returned candidates by their distance to reference points, and caching the outcome per key.
 * lookup validates the request, builds the query text and cache key, serves a cached entry that
 * has not expired, and otherwise makes up to two timed search attempts, passing each candidate
 * list to resolve. resolve picks a status from how far candidates lie from the references and from
 * each other. cache stores results whose lifetime is above zero and builds the response. The cache
 * map is shared across calls, and every read or write of it holds its lock.
 */
package app.geocode

import android.os.SystemClock
import cache.OutcomeCache
import app.delivery.GeoPoint
import geometry.DistanceMetric
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

class LookupResolver(
    private val source: GeocodeSource,
) {
    private val ttlPolicy: GeocodeCacheTtlPolicy = GeocodeCacheTtlPolicy()
    private val keyFactory: GeocodeCacheKeyFactory = GeocodeCacheKeyFactory()
    private val distanceMetric: DistanceMetric = DistanceMetric(0)
    /**
     * Wall-clock time is used for start timestamps and cache ages, while the monotonic clock below
     * measures durations.
     */
    private val wallClock: () -> Long = { System.currentTimeMillis() }
    private val monotonicClock: () -> Long = { SystemClock.elapsedRealtime() }
    private val delayFunction: suspend (Long) -> Unit = { delayMs -> delay(delayMs) }
    /**
     * Every access to the store map in this class is wrapped in synchronized on its lock.
     */
    private val resultCache = OutcomeCache<GeocodeCacheKey, CachedResolution>(3)

    /**
     * Returns the milliseconds passed on the monotonic clock since the given start, clamped so it
     * is never negative.
     */
    private fun remainingTime(startedMonotonic: Long): Long =
        max(0L, monotonicClock() - startedMonotonic)

    fun resolve(
        candidates: List<GeoPoint>,
        references: List<GeoPoint>,
        attemptNumber: Int,
        elapsedMs: Long,
    ): GeocodeResolution {
        if (candidates.isEmpty()) {
            return GeocodeResolution(
                GeocodeStatus.NOT_FOUND,
                null,
                GeocodeAttemptMetrics(
                    attemptNumber,
                    elapsedMs,
                    AttemptOutcome.EMPTY,
                ),
            )
        }
        // Candidates are kept when within 120 km of their nearest reference, or when there are no
        // references (distance null); nearest first, null distances last.
        val plausible = l5.f_2.w(candidates).map { point ->
            val nearest = references.minOfOrNull { distanceMetric.meters(point, it) / 1000.0 }
            // Distance is in kilometres to the closest reference, or null when there are no
            // references.
            point to nearest
        }.filter { (_, distance) -> distance == null || distance <= 120.0 }
            .sortedBy { it.second ?: Double.MAX_VALUE }
        if (plausible.isEmpty()) {
            // Reports the smallest candidate-to-reference distance in km; for example, candidates
            // at 130 km and 200 km give 130.0.
            val nearest = candidates.minOf { point ->
                references.minOf { distanceMetric.meters(point, it) / 1000.0 }
            }
            return GeocodeResolution(
                GeocodeStatus.TOO_FAR_FROM_REFERENCE,
                null,
                GeocodeAttemptMetrics(
                    attemptNumber,
                    elapsedMs,
                    AttemptOutcome.TOO_FAR_FROM_REFERENCE,
                    candidates.size,
                    nearestReferenceDistanceKm = nearest,
                ),
            )
        }
        // Because of the sort, this is the plausible candidate closest to a reference.
        val selected = plausible.first()
        val points = plausible.map { it.first }
        // Spread is the largest pairwise distance in km among plausible points, found by checking
        // every pair; a single point gives 0.0 and so resolves.
        val spread = points.indices.maxOfOrNull { first ->
            ((first + 1) until points.size).maxOfOrNull { second ->
                distanceMetric.meters(points[first], points[second]) / 1000.0
            } ?: 0.0
        } ?: 0.0
        // With points 0.5 km apart the nearest is returned; at 1 km the result is AMBIGUOUS and
        // carries no point.
        val ambiguous = spread > 0.75
        return GeocodeResolution(
            if (ambiguous) GeocodeStatus.AMBIGUOUS else GeocodeStatus.RESOLVED,
            if (ambiguous) null else selected.first,
            GeocodeAttemptMetrics(
                attemptNumber,
                elapsedMs,
                if (ambiguous) AttemptOutcome.AMBIGUOUS else AttemptOutcome.RESOLVED,
                candidates.size,
                plausible.size,
                selected.second,
                spread,
            ),
        )
    }

    /**
     * Reuses a cached outcome while its age is within its status lifetime. Otherwise it searches
     * at most twice and returns on the first status other than NOT_FOUND.
     */
    suspend fun lookup(request: SafeGeocodeRequest): SafeGeocodeResolution {
        val startedAt = wallClock()
        val startedMonotonic = monotonicClock()
        val key = keyFactory.create(
            address = request.address,
            purpose = request.purpose,
            regionHint = request.regionHint,
            referencePoints = request.referencePoints,
            contextRevision = request.contextRevision,
        )
        // Address and region hint are joined with ", " after dropping blanks. For example "A
        // &amp; B" with " North " becomes "A B, North".
        val query = buildList {
            // Ampersands, plain or HTML-escaped, become spaces before whitespace is collapsed
            Regex("\\s+").replace(
                request.address
                    .replace("&amp;amp;", " ", ignoreCase = true)
                    .replace("&amp;", " ", ignoreCase = true)
                    .replace('&', ' '),
                " ",
            ).trim().takeIf(String::isNotBlank)?.let(::add)
            // The region hint only has its whitespace collapsed; ampersands in it are kept.
            Regex("\\s+").replace(request.regionHint, " ").trim().takeIf(String::isNotBlank)?.let(::add)
        }.joinToString(", ")
        // An invalid request returns before the cache is read or written and records no attempts.
        if (
            key.normalizedAddress.isBlank() ||
            (request.requireReferencePoints && request.referencePoints.isEmpty())
        ) {
            return SafeGeocodeResolution(
                GeocodeStatus.INVALID_REQUEST,
                null,
                key,
                query,
                GeocodeResolutionMetrics(
                    startedAt,
                    remainingTime(startedMonotonic),
                    cacheHit = false,
                    attempts = emptyList(),
                ),
            )
        }
        val now = wallClock()
        val cached = synchronized(resultCache.lock) { resultCache.store[key] }
        if (cached != null) {
            // Clamped to zero so that a wall clock set back after storing cannot produce a
            // negative age.
            val age = max(0L, now - cached.storedAtMillis)
            // Cache lifetime per status, in declaration order of the status values
            val ttlMs = when (cached.status.ordinal) {
                0 -> 43_200_000L
                1, 2, 3 -> 120_000L
                4, 5 -> 5_000L
                6 -> 0L
                else -> throw NoWhenBranchMatchedException()
            }
            // The bound is inclusive. With a 120_000 ms lifetime, an entry aged 119_999 ms is
            // returned, while one aged 120_001 ms is removed and a new search runs.
            if (age <= ttlMs) {
                return SafeGeocodeResolution(
                    cached.status,
                    cached.point,
                    key,
                    query,
                    GeocodeResolutionMetrics(
                        startedAt,
                        remainingTime(startedMonotonic),
                        cacheHit = true,
                        cacheAgeMillis = age,
                    ),
                )
            }
            // The lookup and this removal use separate lock sections, so another call may store a
            // fresh entry in between.
            synchronized(resultCache.lock) { resultCache.store.remove(key) }
        }
        val attempts = mutableListOf<GeocodeAttemptMetrics>()
        var lastStatus = GeocodeStatus.NOT_FOUND
        for (attemptNumber in 1..2) {
            val attemptStarted = monotonicClock()
            try {
                // Each attempt gets its own 2500 ms limit, so a call can spend up to about 5150 ms
                // in total, including the pause.
                val candidates = withTimeout(2500L) { source.search(query) }
                val resolution = resolve(
                    candidates = candidates,
                    references = request.referencePoints,
                    attemptNumber = attemptNumber,
                    elapsedMs = remainingTime(attemptStarted),
                )
                attempts += resolution.metrics
                lastStatus = resolution.status
                // RESOLVED, AMBIGUOUS and TOO_FAR_FROM_REFERENCE all end the loop, while NOT_FOUND
                // falls through to a second attempt.
                if (resolution.status != GeocodeStatus.NOT_FOUND) {
                    return cache(resolution.status, resolution.point, key, query, startedAt, startedMonotonic, attempts)
                }
            } catch (timeout: TimeoutCancellationException) {
                lastStatus = GeocodeStatus.TIMED_OUT
                attempts += GeocodeAttemptMetrics(
                    attemptNumber,
                    remainingTime(attemptStarted),
                    status = AttemptOutcome.TIMED_OUT,
                )
            } catch (cancelled: CancellationException) {
                // TimeoutCancellationException is a CancellationException, so it must be caught
                // first. Rethrowing the remaining cancellations stops the Throwable branch from
                // recording them as SOURCE_ERROR.
                throw cancelled
            } catch (throwable: Throwable) {
                lastStatus = GeocodeStatus.SOURCE_ERROR
                attempts += GeocodeAttemptMetrics(
                    attemptNumber,
                    remainingTime(attemptStarted),
                    status = AttemptOutcome.SOURCE_ERROR,
                    errorType = throwable::class.java.simpleName.take(80),
                )
            }
            // The 150 ms pause runs only between attempts, never after the last one.
            if (attemptNumber < 2) delayFunction(150L)
        }
        // Reached only when both attempts ended in NOT_FOUND, TIMED_OUT or SOURCE_ERROR. The last
        // one decides the status; for example, a timeout followed by NOT_FOUND returns NOT_FOUND
        // with no point.
        return cache(
            lastStatus,
            null,
            key,
            query,
            startedAt,
            startedMonotonic,
            attempts,
        )
    }

    /**
     * Stores the outcome when its lifetime is positive, stamped with the current wall time, then
     * builds the uncached response with the elapsed time and attempt list.
     */
    private fun cache(
        status: GeocodeStatus,
        point: GeoPoint?,
        key: GeocodeCacheKey,
        query: String,
        startedAt: Long,
        startedMonotonic: Long,
        attempts: List<GeocodeAttemptMetrics>,
    ): SafeGeocodeResolution {
        if (status != GeocodeStatus.INVALID_REQUEST) {
            // Cache lifetime per status, in declaration order of the status values
            val ttlMs = when (status.ordinal) {
                0 -> 43_200_000L
                1, 2, 3 -> 120_000L
                4, 5 -> 5_000L
                6 -> 0L
                else -> throw NoWhenBranchMatchedException()
            }
            // A status whose lifetime is 0 is never stored, so each such lookup searches again.
            if (ttlMs > 0L) {
                val entry = CachedResolution(status, point, wallClock())
                synchronized(resultCache.lock) { resultCache.store[key] = entry }
            }
        }
        return SafeGeocodeResolution(
            status,
            point,
            key,
            query,
            GeocodeResolutionMetrics(
                startedAt,
                remainingTime(startedMonotonic),
                cacheHit = false,
                attempts = attempts.toList(),
            ),
        )
    }
}
