/*
 * Saves either a new external order or an edit to an existing one by running RouteActionHandler
 * inside a single route plan update, then writes a history event. The handler fills refs with the
 * previous plan, the order and the resulting plan. It also sets edited, which chooses between the
 * edit event and the external-creation event. A null orderId selects the external-order wording
 * for a failure report, which also carries the segment's origin and destination.
 */
package app.route

import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.OrderSource
import app.delivery.RouteEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class SaveOrderLambda(
    private val orderRepository: OrderRepository,
    private val orderId: String?,
    private val segment: AnchorDelivery,
    private val deliveryId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = Ref.ObjectRef<DeliveryRoutePlan>()
        val firstStop = Ref.ObjectRef<DeliveryRoutePlan>()
        val order = Ref.ObjectRef<ActiveDelivery>()
        val edited = Ref.BooleanRef()
        runCatching {
            val handler = RouteActionHandler(result, orderId, edited, segment, deliveryId, order, firstStop)
            // The handler's result is cast to DeliveryRoutePlan; any other type throws inside
            // runCatching and ends up in onFailure.
            orderRepository.routePlanStore.updateRoutePlan { handler(it) as DeliveryRoutePlan }
        }.onSuccess {
            val routePlan = result.element ?: return@onSuccess
            val nextPlan = firstStop.element ?: return@onSuccess
            val savedOrder = order.element ?: return@onSuccess
            // If edited is true, the event is DELIVERY_EDITED from USER; if false, it is
            // EXTERNAL_DELIVERY_CREATED from EXTERNAL, each with its matching message.
            val code = if (edited.element) RouteEvent.DELIVERY_EDITED
            else RouteEvent.EXTERNAL_DELIVERY_CREATED
            val source = if (edited.element) OrderSource.USER else OrderSource.EXTERNAL
            val message = if (edited.element) "El usuario modificó los datos del pedido"
            else "Pedido externo agregado manualmente a la ruta"
            orderRepository.saveRouteHistory(
                eventType = code,
                source = source,
                message = message,
                oldRoutePlan = routePlan,
                newRoutePlan = nextPlan,
                affectedDelivery = savedOrder
            )
        }.onFailure { error ->
            val message = if (orderId == null) "No se pudo guardar el pedido externo"
            else "No se pudo guardar la edición del pedido"
            orderRepository.reportSaveFailure(
                message,
                error,
                orderId,
                segment.origin,
                segment.destination
            )
        }
    }
}
