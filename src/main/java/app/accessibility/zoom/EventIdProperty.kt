/*
 * A property reference to RouteAuditRecord.eventId. Its get casts the receiver, so a null or other
 * receiver throws.
 */
package app.accessibility.zoom

import app.delivery.RouteAuditRecord
import kotlin.jvm.internal.PropertyReference1Impl

internal object EventIdProperty : PropertyReference1Impl(
    RouteAuditRecord::class.java, "eventId", "getEventId()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RouteAuditRecord).eventId
    }
}
