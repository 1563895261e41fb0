/*
 * A property reference to RouteAuditRecord.timestampMillis. Its get casts the receiver, so a null
 * or other receiver throws.
 */
package app.accessibility.zoom

import app.delivery.RouteAuditRecord
import kotlin.jvm.internal.PropertyReference1Impl

internal object TimestampMillisProperty : PropertyReference1Impl(
    RouteAuditRecord::class.java, "timestampMillis", "getTimestampMillis()J", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RouteAuditRecord).timestampMillis
    }
}
