/*
 * Applies a status change to one stop of a route plan as a plan-to-plan function and reports side
 * results through shared Ref holders. The incoming plan goes to orderRef, then the stop is found
 * by stopId. The DeliveryState ordinal is mapped to a DeliveryStatus, the route is stamped and
 * history is appended when the status changes, and needsReview is cleared. States in the
 * repository's cancelledStatuses remove the stop and its preferredStopOrder entries instead, and
 * the resulting plan goes to orderOut. A missing stop returns the plan unchanged and leaves
 * changed, updatedStopRef and orderOut unwritten.
 */
package app.route

import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliveryState
import app.delivery.DeliveryStatus
import app.delivery.DeliveryStatusChange
import kotlin.jvm.internal.Ref

internal class StopStatusUpdater(
    private val orderRef: Ref.ObjectRef<DeliveryRoutePlan>,
    private val changed: Ref.BooleanRef,
    private val repository: OrderRepository,
    private val status: DeliveryState,
    private val timestampMillis: Long,
    private val updatedStopRef: Ref.ObjectRef<ActiveDelivery>,
    private val stopId: String,
    private val orderOut: Ref.ObjectRef<DeliveryRoutePlan>
) : Function1<DeliveryRoutePlan, DeliveryRoutePlan>
{
    override operator fun invoke(it: DeliveryRoutePlan): DeliveryRoutePlan {
            var it: DeliveryRoutePlan = it
            // Written before the lookup, so it holds the incoming plan even when the stop is
            // absent.
            orderRef.element = it
            val delivery: ActiveDelivery? = it.deliveries.firstOrNull { it.id == stopId
            }
            return if (delivery != null) {
                // Captures the stop's needsReview flag before the update clears it.
                changed.element = delivery.needsReview
                // Relies on DeliveryState's declaration order: ordinals 1 to 4 map to statuses,
                // and 0 and 5 to 7 give null, which leaves the route status and timestamps
                // untouched. Any other ordinal throws.
                val newStatus: DeliveryStatus? = when (status.ordinal) {
                    1 -> {
                        DeliveryStatus.TO_PICKUP
                    }
                    2 -> {
                        DeliveryStatus.PICKED_UP
                    }
                    3 -> {
                        DeliveryStatus.DELIVERING
                    }
                    4 -> {
                        DeliveryStatus.DELIVERED
                    }
                    0, 5, 6, 7 -> {
                        null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The original route's pickup and dropoff are kept on the updated route.
                val updatedRoute: AnchorDelivery = (if (newStatus != null) repository.withStatusTimestamp(
                    delivery.route,
                    newStatus,
                    timestampMillis
                ) else delivery.route).copy(
                    origin = delivery.route.origin,
                    destination = delivery.route.destination
                )
                // Example: the route is already PICKED_UP and the state ordinal is 2, so no
                // history entry is added, though withStatusTimestamp was still applied.
                val updatedHistory: List<DeliveryStatusChange> = if (newStatus != null && newStatus != delivery.route.status) delivery.statusHistory.plus(
                    DeliveryStatusChange(
                        newStatus,
                        timestampMillis
                    )
                ) else delivery.statusHistory
                val updatedDelivery: ActiveDelivery = delivery.copy(
                    route = updatedRoute,
                    statusHistory = updatedHistory,
                    needsReview = false
                )
                // Set even when the stop is then removed as cancelled.
                updatedStopRef.element = updatedDelivery
                val shouldRemove: Boolean = OrderRepository.cancelledStatuses.contains(status)
                val updatedDeliveries: List<ActiveDelivery> =
                    if (shouldRemove) it.deliveries.filter { delivery -> delivery.id != stopId }
                    else it.deliveries.map { delivery-> if (delivery.id == stopId) updatedDelivery else delivery }
                // Entries match on the "stopId:" prefix, so removing stop "12" keeps an entry
                // starting "123:".
                val updatedOrder: List<String> = if (shouldRemove) it.preferredStopOrder.filterNot { entry ->
                    entry.startsWith(
                        "$stopId:"
                    )
                } else it.preferredStopOrder
                it = it.copy(deliveries = updatedDeliveries, preferredStopOrder = updatedOrder)
                orderOut.element = it
                it

            } else {
                // Returns the same plan object when no delivery has stopId.
                it
            }
        }

}
