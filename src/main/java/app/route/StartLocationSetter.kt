/*
 * Sets a shared location as the route start by running a RouteSyncReducer through
 * tripRepository.updateRoutePlan, then reads the before and after plans from the Refs it was
 * given. History is saved only when both plans are set, with the event chosen by whether the
 * segment summary changed. Any failure is reported instead.
 */
package app.route

import app.ride.journey.RouteSyncReducer
import kotlin.jvm.internal.Ref

internal class StartLocationSetter(private val manager: ServiceJourneyViewModel, private val start: app.delivery.DeliveryLocation) {

    internal suspend fun set(scope: kotlinx.coroutines.CoroutineScope) {
        val beforeRef = Ref.ObjectRef<app.delivery.DeliveryRoutePlan>()
        val afterRef = Ref.ObjectRef<app.delivery.DeliveryRoutePlan>()
        // The Refs start empty and are read only after updateRoutePlan returns.
        val updater = RouteSyncReducer(beforeRef, start, afterRef, 3) as (app.delivery.DeliveryRoutePlan) -> app.delivery.DeliveryRoutePlan
        val repo = manager.tripRepository
        val failureRef: Throwable? = runCatching {
            repo.updateRoutePlan(updater)
        }.exceptionOrNull()
        if (failureRef == null) {
            val before = beforeRef.element
            val after = afterRef.element
            if (before != null && after != null) {
                val event = when {
                    // Different summarizeSegments results for the two plans pick
                    // ROUTE_ORDER_CHANGED_MANUALLY, and equal results pick ROUTE_RECALCULATED.
                    manager.summarizeSegments(before) != manager.summarizeSegments(after) -> app.delivery.RouteEvent.ROUTE_ORDER_CHANGED_MANUALLY
                    else -> app.delivery.RouteEvent.ROUTE_RECALCULATED
                }
                manager.saveRouteHistory(
                    event,
                    app.delivery.OrderSource.USER,
                    "El usuario fijó una ubicación compartida como inicio",
                    before,
                    after
                )
            }
        } else {
            // The failure report reuses the history message text and passes no third argument.
            manager.reportSaveFailure("El usuario fijó una ubicación compartida como inicio", failureRef)
        }
    }
}
