/*
 * Keeps records from the last few days that survive sorting by RouteComparator, with only the
 * first record for each event id.
 */
package app.compose.core

import app.delivery.RouteAuditRecord
import app.focus.RouteComparator

object RecordFilter {
    fun recentUniqueRecords(
        records: List<RouteAuditRecord>,
        nowMillis: Long,
        days: Int
    ): List<RouteAuditRecord> {
        val windowDays = days.coerceIn(1, 365)
        // With days = 7 the cutoff is 604,800,000 ms before now; the floor at 0 keeps it
        // non-negative for small clock values.
        val cutoff = (nowMillis - (windowDays * 24L * 60L * 60L * 1_000L)).coerceAtLeast(0L)
        val recent = records
            .filter { it.timestampMillis >= cutoff }
            .sortedWith(RouteComparator(ComparatorByWeight(25), 10))
        val unique = HashSet<String>()
        // HashSet.add returns false for a repeat, so the first record per eventId in sort order
        // wins.
        return recent.filter { unique.add(it.eventId) }.take(Int.MAX_VALUE)
    }
}
