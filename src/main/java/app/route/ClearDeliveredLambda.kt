/*
 * Removes delivered orders from the active route plan in one store update, then records a removal
 * event for each cleared order. The reducer gets three refs that it may fill while computing the
 * new plan. They are read only after the update succeeds, so history describes a change that was
 * actually stored. Failures go to reportSaveFailure instead of propagating.
 */
package app.route

import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.OrderSource
import app.delivery.RouteEvent
import app.ride.journey.RouteSyncReducer
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ClearDeliveredLambda(
    private val service: OrderRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val route = Ref.ObjectRef<DeliveryRoutePlan>()
        val lastStop = Ref.ObjectRef<DeliveryRoutePlan>()
        val deliveredOrders = Ref.ObjectRef<List<ActiveDelivery>>()
        // Starts empty so the loop below runs zero times when nothing was collected, instead of
        // reading an unset ref.
        deliveredOrders.element = emptyList()
        runCatching {
            service.routePlanStore.updateRoutePlan(
                RouteSyncReducer(route, lastStop, deliveredOrders, 2) as (DeliveryRoutePlan) -> DeliveryRoutePlan
            )
        }.onSuccess {
            // If either plan ref was left unset, no history is written at all, even for orders
            // listed as delivered.
            val routePlan = route.element ?: return@onSuccess
            val nextPlan = lastStop.element ?: return@onSuccess
            // Each cleared order gets its own call, and all calls share the same before and after
            // plans; three cleared orders mean three calls with identical plans.
            deliveredOrders.element.forEach { delivered ->
                service.saveRouteHistory(
                    eventType = RouteEvent.DELIVERY_REMOVED,
                    source = OrderSource.USER,
                    message = "Pedido entregado retirado mediante Limpiar pedidos entregados",
                    oldRoutePlan = routePlan,
                    newRoutePlan = nextPlan,
                    affectedDelivery = delivered,
                    createHistoryEntry = false,
                    operationalStatus = "DELIVERED",
                    affectedStopStatus = "ARCHIVED_FROM_ACTIVE_ROUTE"
                )
            }
        }.onFailure { error ->
            service.reportSaveFailure("No se pudieron limpiar los pedidos entregados", error)
        }
    }
}
