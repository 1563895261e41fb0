package app.compose.core

import app.delivery.RouteAuditRecord

/** Kind 25 puts the newest audit record (highest timestampMillis) first. */
class ComparatorByWeight(private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        25 -> (second as RouteAuditRecord).timestampMillis.compareTo((first as RouteAuditRecord).timestampMillis)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
