/*
 * Resets the active route on the user's request. Each journey linked from the plan's deliveries is
 * closed as CLOSED_UNKNOWN and reported to the accessibility service, and only then is the plan
 * emptied. The before and after plans are saved to route history and a technical event is logged.
 * Everything runs inside runCatching, so any exception ends the remaining steps; the failure is
 * then reported and logged. The callback always receives whether the whole sequence succeeded.
 */
package app.route

import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.EventSource
import app.delivery.JourneyStage
import app.delivery.OrderSource
import app.delivery.RouteEvent
import app.delivery.ServiceJourneyEvent
import app.delivery.TechnicalEvent
import com.rutarentable.app.capture.RideAccessibilityService
import kotlinx.coroutines.flow.first

internal data class ManualRouteResetAction(
    val callback: (Boolean) -> Unit,
    val store: ServiceJourneyViewModel
) {

    suspend fun run() {
    val now = System.currentTimeMillis()
    // These are vars outside runCatching because they are assigned from inside the block and from
    // inside the updateRoutePlan lambda.
    var currentPlan: DeliveryRoutePlan? = null
    var emptyPlan: DeliveryRoutePlan? = null

    val result = runCatching {
        val reason = "Ruta y arrastre restablecidos manualmente por el usuario"
        val plan = store.tripRepository.routePlan.first()
        currentPlan = plan
        // distinct closes a journey once, even when several deliveries point to it.
        val linkedAssignmentIds = plan.deliveries
            .mapNotNull { it.linkedJourneyId }
            .distinct()

        val profile = store.profileRepository.profileFlow.first()
        val journeys = store.serviceJourneyRepository.journeys.first()
        val journeyMap = journeys.associateBy { it.id }
        for (assignmentId in linkedAssignmentIds) {
            val journey = journeyMap[assignmentId]
            // A linked id with no stored journey skips the record update, but onJourneyClosed is
            // still called for it below.
            if (journey != null) {
                val event = ServiceJourneyEvent(
                    timestampMillis = now,
                    stage = JourneyStage.CLOSED_UNKNOWN,
                    confidence = "USER_CONFIRMED",
                    statusText = "Ruta restablecida manualmente",
                    evidence = EventSource.USER_CONFIRMED,
                    reason = reason,
                    packageName = "com.rutarentable.app",
                    operationalScreenVisible = false
                )
                val newJourney = journey.copy(
                    endedAtMillis = now,
                    currentStage = JourneyStage.CLOSED_UNKNOWN,
                    confidence = "USER_CONFIRMED",
                    paymentConfirmedAtMillis = now,
                    description = reason,
                    events = journey.events + event
                )
                // The clamped retention in days is multiplied by 1440, so 365 days passes 525600.
                val keepDays = profile.journeyRetentionDays.coerceIn(1, 365)
                store.serviceJourneyRepository.updateJourney(newJourney, keepDays * 24 * 60)
            }
            RideAccessibilityService.onJourneyClosed(assignmentId)
        }

        // Clears the active route and remembers the emptied plan for the history entry
        store.tripRepository.updateRoutePlan { routePlan ->
            val cleared = routePlan.copy(
                currentLocation = DeliveryLocation(),
                deliveries = emptyList(),
                preferredStopOrder = emptyList()
            )
            emptyPlan = cleared
            cleared
        }

        val before = currentPlan ?: plan
        // If the update lambda did not assign emptyPlan, an equivalent cleared copy of the old
        // plan is built, so history always gets an after plan.
        val after = emptyPlan ?: before.copy(
            currentLocation = DeliveryLocation(),
            deliveries = emptyList(),
            preferredStopOrder = emptyList()
        )

        // With 3 deliveries linked to 2 distinct journeys, the message ends with "pedidos=3;
        // serviciosVinculados=2".
        store.saveRouteHistory(
            eventType = RouteEvent.ROUTE_RESET_MANUALLY,
            source = OrderSource.USER,
            message = "$reason; pedidos=${before.deliveries.size}; serviciosVinculados=${linkedAssignmentIds.size}",
            oldRoutePlan = before,
            newRoutePlan = after,
            affectedDelivery = null,
            operationalStatus = "ACTIVE_DELIVERIES=${before.deliveries.size}",
            affectedStopStatus = "EMPTY_ROUTE"
        )

        store.technicalEventRepository.log(
            TechnicalEvent(
                timestampMillis = now,
                screen = "ACTIVE_ROUTE",
                code = "ACTIVE_ROUTE_MANUAL_RESET",
                message = reason,
                runtimeState = "deliveries=${before.deliveries.size}; linkedJourneys=${linkedAssignmentIds.size}",
                actionResult = "Ruta vacía; reportes y diagnóstico conservados"
            )
        )
    }

    val failure = result.exceptionOrNull()
    // A failure may occur after some journeys were already closed; those changes are not rolled
    // back.
    if (failure != null) {
        store.reportSaveFailure("No se pudo restablecer la ruta activa", failure)
        // A failing telemetry write is swallowed so the callback below is still reached.
        try {
            store.technicalEventRepository.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    screen = "ACTIVE_ROUTE",
                    code = "ACTIVE_ROUTE_MANUAL_RESET_FAILED",
                    message = "Falló el restablecimiento manual de ruta",
                    actionResult = TextUtils2.truncate(500, failure.message ?: "")
                )
            )
        } catch (e: Throwable) {
            // ok si falla la escritura de telemetría
        }
    }

    // The callback reports success only when every step inside runCatching completed.
    callback(result.isSuccess)
}
}
