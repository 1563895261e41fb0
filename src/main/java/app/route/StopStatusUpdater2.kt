/*
 * Transforms a route plan to mark one delivery's pickup or dropoff as visited, or to restore it as
 * pending. It updates that delivery's route status, its visit timestamps and its status history.
 * It is handed to tripRepository.updateRoutePlan, and it reports back through three Ref holders:
 * the plan it received, the changed stop and the plan it returns. The caller reads these after the
 * update. Delivered stops and non-matching stops pass through unchanged.
 */
package app.route

import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliveryStatus
import app.delivery.DeliveryStatusChange
import app.delivery.StopType
import kotlin.jvm.internal.Ref

/**
 * The delivering flag set to true means mark visited, and false means restore pending.
 */
class StopStatusUpdater2(
    private val routeRef: Ref.ObjectRef<DeliveryRoutePlan?>,
    private val stopId: String,
    private val stopRole: StopType,
    private val delivering: Boolean,
    private val nowMillis: Long,
    private val updatedStopRef: Ref.ObjectRef<ActiveDelivery?>,
    private val routeResultRef: Ref.ObjectRef<DeliveryRoutePlan?>,
) : (DeliveryRoutePlan) -> DeliveryRoutePlan {

    override fun invoke(plan: DeliveryRoutePlan): DeliveryRoutePlan {
        // The input plan is recorded first, so the caller has the earlier plan even when nothing
        // changes.
        routeRef.element = plan
        val updatedDeliveries = plan.deliveries.map { stop ->
            if (stop.id != stopId || stop.route.status == DeliveryStatus.DELIVERED) return@map stop

            val previousRoute = stop.route
            val updatedRoute = updateAnchor(previousRoute)
                ?: return@map stop
            // An unchanged route leaves the history alone and leaves updatedStopRef unset, which
            // the caller treats as no change.
            if (updatedRoute == previousRoute) return@map stop

            val previousStatus = previousRoute.status
            // An empty history is seeded with the prior status at createdAtMillis, so the new
            // entry has a baseline before it.
            val baseHistory = stop.statusHistory.ifEmpty {
                listOf(
                    DeliveryStatusChange(
                        status = previousStatus,
                        atMillis = stop.createdAtMillis,
                    ),
                )
            }
            val nextHistory = baseHistory.toMutableList().apply {
                // The history grows only when the status changes. A change to a timestamp alone
                // keeps the same entries.
                if (updatedRoute.status != previousStatus) {
                    // Visiting the pickup while delivering records the pickup and the start of delivery.
                    if (stopRole == StopType.PICKUP && delivering) {
                        add(
                            DeliveryStatusChange(
                                status = DeliveryStatus.PICKED_UP,
                                atMillis = nowMillis,
                            ),
                        )
                        // The extra millisecond orders the two entries. With nowMillis 5000 the
                        // result is PICKED_UP at 5000, then DELIVERING at 5001.
                        add(
                            DeliveryStatusChange(
                                status = DeliveryStatus.DELIVERING,
                                atMillis = nowMillis + 1L,
                            ),
                        )
                    } else {
                        add(
                            DeliveryStatusChange(
                                status = updatedRoute.status,
                                atMillis = nowMillis,
                            ),
                        )
                    }
                }
            }
            // If several stops match stopId, updatedStopRef ends up holding the last one changed.
            stop.copy(
                route = updatedRoute,
                statusHistory = nextHistory,
            ).also { updatedStopRef.element = it }
        }
        val updatedPlan = plan.copy(deliveries = updatedDeliveries)
        // This is written even when no stop changed, so both plan refs are set after every run.
        routeResultRef.element = updatedPlan
        return updatedPlan
    }

    private fun updateAnchor(route: AnchorDelivery): AnchorDelivery? =
        when (stopRole) {
            StopType.PICKUP -> if (delivering) {
                // An earlier origin visit time is kept, so marking the pickup again does not move
                // it.
                route.copy(
                    status = DeliveryStatus.DELIVERING,
                    originVisitedAtMillis = route.originVisitedAtMillis ?: nowMillis,
                )
            } else {
                // Restoring the pickup clears both visit times and moves the status back to
                // TO_PICKUP.
                route.copy(
                    status = DeliveryStatus.TO_PICKUP,
                    originVisitedAtMillis = null,
                    destinationVisitedAtMillis = null,
                )
            }

            // Marking the dropoff visited is refused until the origin has been reached.
            StopType.DROPOFF -> if (delivering && !route.isOriginReached) {
                null
            } else {
                // The status stays DELIVERING either way. Restoring only clears the destination
                // visit time.
                route.copy(
                    status = DeliveryStatus.DELIVERING,
                    destinationVisitedAtMillis = if (delivering) {
                        route.destinationVisitedAtMillis ?: nowMillis
                    } else {
                        null
                    },
                )
            }
        }
}
