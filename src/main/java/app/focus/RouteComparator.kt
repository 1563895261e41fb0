package app.focus

import app.delivery.RouteAuditRecord

/** Orders by [base]; on a tie, kind 10 orders audit records by eventId. */
class RouteComparator(private val base: Comparator<Any?>, private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        val result = base.compare(first, second)
        if (result != 0 || kind != 10) return result
        return (first as RouteAuditRecord).eventId.compareTo((second as RouteAuditRecord).eventId)
    }
}
