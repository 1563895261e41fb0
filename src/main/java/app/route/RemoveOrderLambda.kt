/*
 * Deletes one order from the active route plan in a single store update, then records the removal
 * in route history. The EventRecord passed to the store receives refs for the previous plan, the
 * removed order and the resulting plan. These refs are read only after the update succeeds. The
 * message and operational status come from the removed order's own status, so delivered and
 * unfinished removals stay distinguishable.
 */
package app.route

import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliveryStatus
import app.delivery.OrderSource
import app.delivery.RouteEvent
import app.diagnostics2.EventRecord
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class RemoveOrderLambda(
    private val service: OrderRepository,
    private val orderId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val route = Ref.ObjectRef<DeliveryRoutePlan>()
        val order = Ref.ObjectRef<ActiveDelivery>()
        val firstStop = Ref.ObjectRef<DeliveryRoutePlan>()
        runCatching {
            service.routePlanStore.updateRoutePlan(
                EventRecord(route, order, orderId, firstStop, 1)
            )
        }.onSuccess {
            val routePlan = route.element ?: return@onSuccess
            val nextPlan = firstStop.element ?: return@onSuccess
            // If any of the three refs is unset, execution ends here with no history entry and no
            // failure report.
            val affectedOrder = order.element ?: return@onSuccess
            // Only DELIVERED selects the first message; every other status takes the second one.
            val delivered = affectedOrder.route.status == DeliveryStatus.DELIVERED
            service.saveRouteHistory(
                eventType = RouteEvent.DELIVERY_REMOVED,
                source = OrderSource.USER,
                message = if (delivered) "El usuario retiró un pedido ya entregado del panel activo"
                else "El usuario eliminó un pedido todavía no finalizado",
                oldRoutePlan = routePlan,
                newRoutePlan = nextPlan,
                affectedDelivery = affectedOrder,
                createHistoryEntry = false,
                operationalStatus = affectedOrder.route.status.name,
                affectedStopStatus = "REMOVED"
            )
        }.onFailure { error ->
            service.reportSaveFailure("No se pudo eliminar el pedido", error, orderId)
        }
    }
}
