/*
 * Logs a technical event when finishing a delivery is refused because stops are still pending,
 * recording whether origin and destination were reached. Any exception from the logger is caught
 * and dropped, so a logging failure never reaches the caller.
 */
package app.route

import app.delivery.ActiveDelivery
import app.delivery.TechnicalEvent
import kotlinx.coroutines.CoroutineScope

internal class FinishBlockedLambda(
    private val service: OrderRepository,
    private val order: ActiveDelivery,
    private val deliveryId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // requestId holds the linked journey id (empty when null); the passed deliveryId appears
            // only in runtimeState.
            service.technicalEventRepository.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    requestId = order.linkedJourneyId.orEmpty(),
                    screen = "ACTIVE_ROUTE",
                    code = "DELIVERY_FINISH_BLOCKED_PENDING_STOPS",
                    message = "Se bloqueó la finalización porque quedan puntos pendientes",
                    runtimeState = "delivery=$deliveryId; originVisited=${order.route.isOriginReached}; " +
                            "destinationVisited=${order.route.isDestinationReached}"
                )
            )
        }
    }
}
