/*
 * Returns a RouteAuditStop's deliveryId through a standalone function.
 */
package app.ui

import app.delivery.RouteAuditStop

object DeliveryIdAccessor { fun get(stop: RouteAuditStop): String = stop.deliveryId }
