/*
 * Locks unfinished inDrive deliveries for manual review after the app restarts, then writes audit
 * records describing the outcome. recover() runs one update through the route plan store with a
 * kind-0 RouteSyncReducer. That reducer flags the deliveries and copies the plan it received and
 * the plan it returned into two shared references. If the update throws, those references pick the
 * plan used to report a failed save; if it succeeds, comparing them finds the deliveries this
 * recovery flagged. The references are read only after updateRoutePlan returns or throws.
 */
package app.ride.journey

import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.capture.RideAccessibilityService
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.OrderSource
import app.delivery.RouteAuditRecord
import app.delivery.RouteEvent
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

class OrphanReviewRecovery(
    private val application: RutaRentableApplication,
    private val service: RideAccessibilityService
) {
    suspend fun recover() {
        // Filled by the reducer with the plan it was handed; stays null if the store throws before
        // calling it.
        val snapshotBeforeRecovery = Ref.ObjectRef<DeliveryRoutePlan?>()
        // Filled by the reducer with the flagged plan it returned.
        val observedProtectedPlan = Ref.ObjectRef<DeliveryRoutePlan?>()
        try {
            // The cast is needed because RouteSyncReducer is typed (Any?) -> Any?; with these
            // argument types the Ref-typed constructor is chosen, so the service lands in the
            // reducer's third slot.
            application.container.routePlanStore.updateRoutePlan(
                RouteSyncReducer(snapshotBeforeRecovery, service, observedProtectedPlan, 0)
                    as (DeliveryRoutePlan) -> DeliveryRoutePlan
            )
        } catch (throwable: Throwable) {
            // Cancellation must propagate so the caller's coroutine stops instead of logging a
            // save failure.
            if (throwable is CancellationException) throw throwable
            // Prefers the plan the store handed to the reducer and falls back to the service's
            // current plan if the reducer never ran.
            val safeFallbackPlan = snapshotBeforeRecovery.element ?: service.routePlan
            val now = System.currentTimeMillis()
            // The detail is the sanitized exception message, or the exception's simple class name
            // when the message is null or sanitizes to blank; for example, an
            // IllegalStateException with no message ends the reason with "IllegalStateException".
            val reason = "No se pudo guardar la revisión obligatoria tras reiniciar: ${
                throwable.message?.let { message ->
                    RideAccessibilityService.sanitizeMessage(message).takeUnless { it.isBlank() }
                } ?: throwable::class.java.simpleName
            }"
            // Computed once and shared as the previous stop order of every failure record.
            val fallbackStops = service.routeStops(safeFallbackPlan)
            // Uses the same test the kind-0 reducer uses to flag a delivery, so each record names
            // a delivery that stayed unlocked; that is why stateBefore can state
            // needsReview=false.
            safeFallbackPlan.deliveries.filter { item ->
                item.source == DeliverySource.INDRIVE &&
                    item.linkedJourneyId != null &&
                    item.route.status != DeliveryStatus.DELIVERED &&
                    !item.needsReview
            }.forEach { delivery ->
                val eventId = RideAccessibilityService.buildEventId(RouteEvent.ROUTE_HISTORY_SAVE_FAILED, delivery.id, now)
                // The second argument keys the record on journey and reason, and 20_000L matches
                // the cooldown passed to reportIssue below.
                service.recordAudit(
                    RouteAuditRecord(
                        eventId = eventId,
                        eventType = RouteEvent.ROUTE_HISTORY_SAVE_FAILED,
                        timestampMillis = now,
                        journeyId = delivery.linkedJourneyId,
                        deliveryId = delivery.id,
                        source = OrderSource.SYSTEM,
                        addedToMultiOrder = true,
                        savedToRouteHistory = false,
                        reason = reason,
                        origin = delivery.route.origin,
                        destination = delivery.route.destination,
                        stateBefore = "${delivery.route.status.name}; needsReview=false",
                        stateAfter = "GUARDADO_FALLIDO",
                        previousStopOrder = fallbackStops
                    ),
                    "orphan-review-failed|${delivery.linkedJourneyId}|$reason",
                    20_000L
                )
            }
            // Raises one issue for the whole failure, after the per-delivery audits.
            service.reportIssue(
                "ORPHAN_ROUTE_REVIEW_SAVE_FAILED",
                "No se pudo guardar el bloqueo de revisión tras reiniciar",
                "ROUTE_AUDIT",
                rawDetail = reason,
                cooldownMillis = 20_000L
            )
            // The success audit below is written only when the update returned normally.
            return
        }
        // This is the plan before flagging, with the same fallback as the failure branch.
        val protectedPlan = snapshotBeforeRecovery.element ?: service.routePlan
        // This is the flagged plan; if the reducer recorded no output, it equals protectedPlan and
        // no audit is written.
        val newestPlan = observedProtectedPlan.element ?: snapshotBeforeRecovery.element ?: service.routePlan
        val repairedAt = System.currentTimeMillis()
        // Decided by DeliveryRoutePlan's equals; an update that flagged nothing gives equal plans.
        if (protectedPlan != newestPlan) {
            val originalManualOrder = service.routeStops(protectedPlan)
            val newestManualOrder = service.routeStops(newestPlan)
            // Indexing the earlier plan by id lets the filter below read each delivery's
            // needsReview value before flagging.
            val previousDeliveriesById = protectedPlan.deliveries.associateBy { manualDelivery -> manualDelivery.id }
            // Deliveries that were only flagged for review by this recovery get audited.
            newestPlan.deliveries.filter { delivery ->
                val previous = previousDeliveriesById[delivery.id]
                // A delivery absent from the earlier plan has no previous entry and is skipped.
                delivery.source == DeliverySource.INDRIVE && delivery.needsReview && previous != null && !previous.needsReview
            }.forEach { delivery ->
                val record = RouteAuditRecord(
                    eventId = RideAccessibilityService.buildEventId(RouteEvent.DELIVERY_EDITED, delivery.id, repairedAt),
                    eventType = RouteEvent.DELIVERY_EDITED,
                    timestampMillis = repairedAt,
                    journeyId = delivery.linkedJourneyId,
                    deliveryId = delivery.id,
                    source = OrderSource.SYSTEM,
                    addedToMultiOrder = true,
                    savedToRouteHistory = true,
                    routeHistorySavedAtMillis = repairedAt,
                    reason = "La app se reinició sin poder relanzar el seguimiento de inDrive; se bloqueó la automatización hasta una revisión manual",
                    origin = delivery.route.origin,
                    destination = delivery.route.destination,
                    stateBefore = "${delivery.route.status.name}; needsReview=false",
                    stateAfter = "${delivery.route.status.name}; needsReview=true",
                    previousStopOrder = originalManualOrder,
                    assignedStopOrder = newestManualOrder
                )
                // Keyed by journey id, or by delivery id when there is none; 21_600_000 ms is six
                // hours.
                service.recordAudit(record, "orphan-review|${delivery.linkedJourneyId ?: delivery.id}", 21_600_000L)
                // A second record with its own event id, type and key marks the local save as
                // confirmed, reusing every other field.
                service.recordAudit(
                    record.copy(
                        eventId = RideAccessibilityService.buildEventId(RouteEvent.ROUTE_HISTORY_SAVE_CONFIRMED, delivery.id, repairedAt),
                        eventType = RouteEvent.ROUTE_HISTORY_SAVE_CONFIRMED,
                        reason = "La app se reinició sin poder relanzar el seguimiento de inDrive; se bloqueó la automatización hasta una revisión manual; transacción local confirmada"
                    ),
                    "orphan-review-save|${delivery.linkedJourneyId ?: delivery.id}",
                    21_600_000L
                )
            }
        }
    }
}
