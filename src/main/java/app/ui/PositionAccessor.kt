/*
 * Returns a RouteAuditStop's position through a standalone function.
 */
package app.ui

import app.delivery.RouteAuditStop

object PositionAccessor { fun get(stop: RouteAuditStop): Int = stop.position }
