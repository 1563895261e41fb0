/*
 * Applies a user's change to a stop visit. It runs StopStatusUpdater2 through
 * tripRepository.updateRoutePlan, then reads the refs that updater filled. When a stop changed, it
 * saves a route history entry comparing the old and new plans and logs an analytics event. A
 * failure of the update is passed to reportSaveFailure with the routeId.
 */
package app.route

import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.OrderSource
import app.delivery.RouteEvent
import app.delivery.StopType
import app.delivery.TechnicalEvent
import kotlin.jvm.internal.Ref

class StopVisitUpdater(
    private val store: ServiceJourneyViewModel,
    private val routeId: String,
    private val stopRole: StopType,
    private val visited: Boolean,
) {

    suspend operator fun E5.E_2.invoke() {
        val startedAtMillis = System.currentTimeMillis()
        // StopStatusUpdater2 fills these three refs while updateRoutePlan runs it.
        val beforePlanRef = Ref.ObjectRef<DeliveryRoutePlan?>()
        val afterPlanRef = Ref.ObjectRef<DeliveryRoutePlan?>()
        val updatedStopRef = Ref.ObjectRef<ActiveDelivery?>()

        runCatching {
            val tripRepository = store.tripRepository
            // The routeId serves as the stop id to match, and visited serves as the delivering
            // flag.
            val updateFn = StopStatusUpdater2(
                beforePlanRef,
                routeId,
                stopRole,
                visited,
                startedAtMillis,
                updatedStopRef,
                afterPlanRef,
            )
            // fold sends an exception here to reportSaveFailure, and a success goes to the history
            // and logging branch.
            tripRepository.updateRoutePlan(updateFn)
        }.fold(
            onSuccess = {
                val beforePlan = beforePlanRef.element
                val afterPlan = afterPlanRef.element
                val updatedStop = updatedStopRef.element
                if (beforePlan != null && afterPlan != null && updatedStop != null) {
                    // This Spanish label names the changed stop in both the history message and
                    // the log message.
                    val label = when (stopRole) {
                        StopType.PICKUP -> "origen"
                        StopType.DROPOFF -> "destino"
                    }
                    val message = "$label ${if (visited) "marcado como visitado" else "restaurado como pendiente"}"
                    // These strings show the flag flipping: PICKUP with visited true gives
                    // "PICKUP:false" and then "PICKUP:true".
                    val before = "${stopRole.name}:${!visited}"
                    val after = "${stopRole.name}:$visited"
                    // This is reached only when updatedStopRef was set, meaning a stop really
                    // changed.
                    store.saveRouteHistory(
                        eventType = RouteEvent.DELIVERY_STOP_VISIT_CHANGED,
                        source = OrderSource.USER,
                        message = message,
                        oldRoutePlan = beforePlan,
                        newRoutePlan = afterPlan,
                        affectedDelivery = updatedStop,
                        operationalStatus = before,
                        affectedStopStatus = after,
                    )
                    // Analytics failures are ignored.
                    runCatching {
                        // The requestId is empty when the stop has no linkedJourneyId.
                        store.analyticsLogger.log(
                            TechnicalEvent(
                                timestampMillis = startedAtMillis,
                                requestId = updatedStop.linkedJourneyId.orEmpty(),
                                screen = "ACTIVE_ROUTE",
                                code = "DELIVERY_STOP_VISIT_CHANGED",
                                message = "$label ${if (visited) "visitado" else "pendiente"}",
                                origin = updatedStop.route.origin.label,
                                destination = updatedStop.route.destination.label,
                                runtimeState = "delivery=$routeId; stop=${stopRole.name}; visited=$visited",
                                actionResult = "Ruta recalculada con las paradas restantes",
                            ),
                        )
                    }
                }
            },
            onFailure = {
                store.reportSaveFailure("No se pudo cambiar la visita de la parada", it, routeId)
            },
        )
    }
}
