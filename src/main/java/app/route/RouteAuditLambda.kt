/*
 * Stores an audit record of a manual route change when the profile has history enabled. If that
 * save does not succeed, it logs a technical event instead. The event text states that the route
 * itself was modified and only the audit entry is missing.
 */
package app.route

import app.delivery.RouteAuditRecord
import app.delivery.TechnicalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RouteAuditLambda(
    private val service: OrderRepository,
    private val route: RouteAuditRecord
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the profile flow emits once and uses that snapshot; later profile changes
        // do not affect this run.
        val profile = service.profileRepository.profileFlow.first()
        if (!profile.historyEnabled) return
        val saved = runCatching {
            service.routeAuditRepository.insertRouteAudit(route, profile.journeyRetentionDays)
        }.getOrDefault(false)
        if (saved) return
        // Errors while logging the fallback event are swallowed, so this coroutine finishes
        // quietly either way.
        runCatching {
            service.technicalEventRepository.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    requestId = route.requestId,
                    screen = "ACTIVE_ROUTE",
                    code = "MANUAL_ROUTE_AUDIT_SAVE_FAILED",
                    message = "No se pudo guardar la auditoría de una modificación manual",
                    origin = route.origin?.label.orEmpty(),
                    destination = route.destination?.label.orEmpty(),
                    runtimeState = "evento=${route.eventType}; delivery=${route.deliveryId.orEmpty()}",
                    actionResult = "La ruta sí fue modificada; falta el evento de auditoría asociado"
                )
            )
        }
    }
}
