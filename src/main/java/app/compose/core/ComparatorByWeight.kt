package app.compose.core

import app.delivery.ActiveDelivery
import app.delivery.RouteAuditRecord

/** Kind 25 puts the newest audit record (highest timestampMillis) first; kind 28 puts the oldest delivery first. */
class ComparatorByWeight(private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        25 -> (second as RouteAuditRecord).timestampMillis.compareTo((first as RouteAuditRecord).timestampMillis)
        28 -> (first as ActiveDelivery).createdAtMillis.compareTo((second as ActiveDelivery).createdAtMillis)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
