/*
 * Returns a RouteAuditRecord's eventId through a standalone function.
 */
package app.ui

import app.delivery.RouteAuditRecord

object EventIdAccessor { fun get(record: RouteAuditRecord): String = record.eventId }
