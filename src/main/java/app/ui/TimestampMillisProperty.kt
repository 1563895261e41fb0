/*
 * Exposes RouteAuditRecord::timestampMillis as a single shared property reference.
 */
package app.ui

import app.delivery.RouteAuditRecord

class TimestampMillisProperty {
    companion object {
        val TIMESTAMP_MILLIS = RouteAuditRecord::timestampMillis
    }
}
