/*
 * Changes one order's status in the stored route plan and records the change. A PICKED_UP request
 * is widened to PICKED_UP then DELIVERING, and the last status is the one applied. A branch-0
 * LocationRequestHandler does the edit inside tripRepository.updateRoutePlan and fills four Refs
 * that are read afterward. On success with all Refs set, it saves route history and, for an
 * EXTERNAL order moved to DELIVERED, a completed trip; on failure it reports the error.
 */
package app.route

import kotlin.jvm.internal.Ref

internal class OrderStatusUpdater(private val requestedStatus: app.delivery.DeliveryStatus, private val manager: ServiceJourneyViewModel, private val reason: String) {

    internal suspend fun update(scope: kotlinx.coroutines.CoroutineScope) {
        val orders = if (requestedStatus == app.delivery.DeliveryStatus.PICKED_UP) {
            listOf(app.delivery.DeliveryStatus.PICKED_UP, app.delivery.DeliveryStatus.DELIVERING)
        } else {
            listOf(requestedStatus)
        }
        // Example: PICKED_UP gives [PICKED_UP, DELIVERING], so primary is DELIVERING, while
        // DELIVERED gives [DELIVERED].
        val primary = orders.last()
        val beforeRef = Ref.ObjectRef<app.delivery.DeliveryRoutePlan>()
        val afterRef = Ref.ObjectRef<app.delivery.DeliveryRoutePlan>()
        val changedOrderRef = Ref.ObjectRef<app.delivery.ActiveDelivery>()
        val targetChangedOrderRef = Ref.ObjectRef<app.delivery.ActiveDelivery>()
        // reason is passed in the order-id position, so the order whose id equals reason is the
        // one changed.
        val updateFn = LocationRequestHandler(
            beforeRef,
            changedOrderRef,
            reason,
            manager,
            primary,
            orders,
            targetChangedOrderRef,
            afterRef
        )
        val store = manager.tripRepository
        // runCatching catches every Throwable, so any exception from updateRoutePlan leads to
        // reportSaveFailure.
        val failureRef: Throwable? = runCatching {
            store.updateRoutePlan { updateFn(it) as app.delivery.DeliveryRoutePlan }
        }.exceptionOrNull()
        if (failureRef == null) {
            val beforePlan = beforeRef.element
            val afterPlan = afterRef.element
            val changedOrder = changedOrderRef.element
            val targetOrder = targetChangedOrderRef.element
            // A null updated order means no delivery matched or its route did not change, and then
            // no history or completed trip is saved.
            if (beforePlan != null && afterPlan != null && changedOrder != null && targetOrder != null) {
                val event = when (primary) {
                    app.delivery.DeliveryStatus.DELIVERED -> app.delivery.RouteEvent.DELIVERY_COMPLETED
                    else -> app.delivery.RouteEvent.DELIVERY_STATUS_CHANGED
                }
                // changedOrder is the order before the update, so the message shows the old
                // status, e.g. "DELIVERING -> DELIVERED".
                val message = if (requestedStatus == app.delivery.DeliveryStatus.PICKED_UP) {
                    "Pedido recogido confirmado; transición automática: ${changedOrder.route.status.name} -> PICKED_UP -> DELIVERING"
                } else {
                    "Estado cambiado manualmente: ${changedOrder.route.status.name} -> ${primary.name}"
                }
                manager.saveRouteHistory(
                    event,
                    app.delivery.OrderSource.USER,
                    message,
                    beforePlan,
                    afterPlan,
                    targetOrder,
                    operationalStatus = changedOrder.route.status.name,
                    affectedStopStatus = primary.name
                )
                // The completed trip uses the updated order, so it carries the new DELIVERED
                // status and history.
                if (primary == app.delivery.DeliveryStatus.DELIVERED && targetOrder.source == app.delivery.DeliverySource.EXTERNAL) {
                    manager.saveCompletedTrip(targetOrder)
                }
            }
        } else {
            // The failure report includes reason, which is the order id used for the update.
            manager.reportSaveFailure("No se pudo actualizar el estado del pedido", failureRef, reason)
        }
    }
}
