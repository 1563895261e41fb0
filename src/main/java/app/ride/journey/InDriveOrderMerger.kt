/*
 * Applies one observed inDrive journey to the current route plan and returns the updated plan,
 * also writing it to resultRef on every return path and storing the incoming plan in stateHolder
 * first. It looks for a delivery already linked to the journey id, or else an open inDrive
 * delivery whose route and customer match. A cancelled journey, or a completed one when
 * keepCompleted is false, removes that delivery. A journey that closed without confirmation flags
 * it for review. Otherwise it builds a delivery from the journey text, pins and payment data,
 * keeps stronger data already stored, and inserts or replaces it in the plan.
 */
package app.ride.journey

import com.rutarentable.app.capture.RideAccessibilityService
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.DeliveryStatusChange
import app.delivery.GeoPoint
import app.delivery.JourneyStage
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.PaymentStatus
import app.delivery.RouteStop
import app.delivery.ServiceJourney
import kotlin.jvm.internal.Ref

/**
 * Merges an observed inDrive journey into the [DeliveryRoutePlan] and stores the result in [resultRef].
 */
@Suppress("LongParameterList")
class InDriveOrderMerger(
    val stateHolder: Ref.ObjectRef<DeliveryRoutePlan?>,
    val orderInput: ServiceJourney,
    val keepCompleted: Boolean,
    val accessibilityService: RideAccessibilityService,
    val closedFlag: Ref.BooleanRef,
    val stage: DeliveryStatus?,
    val originPin: GeoPoint?,
    val originConfirmed: Boolean,
    val originGps: Boolean,
    val destinationPin: GeoPoint?,
    val confirmDestination: Boolean,
    val destinationGps: Boolean,
    val hasPendingPins: Boolean,
    val candidates: List<RouteStop>?,
    val nowMillis: Long,
    val resultRef: Ref.ObjectRef<DeliveryRoutePlan?>,
) : Function1<DeliveryRoutePlan, DeliveryRoutePlan> {
    /**
     * Returns the input plan unchanged when the journey is closed-unknown or suspected cancelled
     * with no matching delivery, or when labels or stage are missing.
     */
    override fun invoke(current: DeliveryRoutePlan): DeliveryRoutePlan {
        val state = current
        // This is set before any branch, so the holder sees the plan this call started from even
        // on early returns.
        stateHolder.element = state
        val order = orderInput
        // An exact journey id link takes priority over the fuzzy match below.
        val linked =
            state.deliveries.firstOrNull { delivery -> delivery.linkedJourneyId == order.id }
        val origin = order.origin
        val destination = order.destination
        val stage = stage
        // A fuzzy match needs both labels, an undelivered inDrive delivery not under review,
        // created within six hours (6 * 60 * 60_000 = 21,600,000 ms), and equal normalized origin
        // and destination labels. Its stage must not rank above the observed stage. Customer names
        // are compared only when both sides are non-blank, so a blank name on either side matches
        // any name.
        val import =
            if (origin.isBlank() || destination.isBlank()) {
                emptyList()
            } else {
                state.deliveries
                    .asSequence()
                    .filter { delivery ->
                        delivery.source == DeliverySource.INDRIVE &&
                            delivery.linkedJourneyId != null &&
                            delivery.route.status != DeliveryStatus.DELIVERED &&
                            !delivery.needsReview && nowMillis - delivery.createdAtMillis <=
                            6 * 60 * 60_000L &&
                            accessibilityService.normalizeForMatch(delivery.route.origin.label) ==
                                accessibilityService.normalizeForMatch(origin) &&
                            accessibilityService.normalizeForMatch(delivery.route.destination.label) ==
                                accessibilityService.normalizeForMatch(destination) &&
                            (
                                stage == null ||
                                    accessibilityService.stageRank(delivery.route.status) <=
                                    accessibilityService.stageRank(stage)
                            ) &&
                            (
                                delivery.customerName.isBlank() ||
                                    order.customerName.isBlank() ||
                                    accessibilityService.normalizeForMatch(
                                        delivery.customerName,
                                    ) == accessibilityService.normalizeForMatch(order.customerName)
                            )
                    }.toList()
            }
        // When several deliveries pass the filter, the first in plan order is used.
        val app =
            linked
                ?: import
                    .firstOrNull()
        // Removal path: nothing from this journey survives in the plan.
        if (order.currentStage == JourneyStage.CANCELLED ||
            (
                order.currentStage == JourneyStage.COMPLETED &&
                    !keepCompleted
            )
        ) {
            val merged = app
            // Stop-order keys have the form "deliveryId:TYPE", so both the matched id and the
            // synthetic id are excluded. For order 42, a key "indrive-42:PICKUP" is dropped even
            // when no delivery matched.
            val excluded = if (merged != null) mutableSetOf(merged.id) else mutableSetOf()
            excluded += "indrive-${order.id}"
            return state
                .copy(
                    deliveries = state.deliveries.filterNot { delivery ->
                        delivery.linkedJourneyId == order.id ||
                            delivery.id == merged?.id
                    },
                    preferredStopOrder =
                        state.preferredStopOrder.filterNot { key ->
                            excluded.any { deliveryId -> key.startsWith("$deliveryId:") }
                        },
                ).also { resultRef.element = it }
        }
        // Closed or suspected-cancelled journeys do not delete anything; they only mark the
        // matched delivery for manual review.
        if (order.currentStage == JourneyStage.CLOSED_UNKNOWN ||
            order.currentStage == JourneyStage.CANCELLED_SUSPECTED
        ) {
            // With no matching delivery there is nothing to flag, and closedFlag stays unchanged.
            val partial = app ?: return state.also { resultRef.element = it }
            val mergedPartial = partial
            val route = mergedPartial.route
            // The flag is raised only when a delivery was actually marked.
            closedFlag.element = true
            return state
                .copy(
                    deliveries =
                        state.deliveries.map { delivery ->
                            if (delivery.id == mergedPartial.id) {
                                mergedPartial.copy(
                                    route =
                                        route.copy(
                                            notes =
                                                accessibilityService.noteFormatter.joinDistinctTexts(
                                                    route.notes,
                                                    "Seguimiento de inDrive cerrado sin confirmar; " +
                                                        "revisa el estado",
                                                ),
                                        ),
                                    needsReview = true,
                                )
                            } else {
                                delivery
                            }
                        },
                ).also { resultRef.element = it }
        }
        // A delivery cannot be built without both labels and an observed stage, so the plan is
        // returned as is.
        if (origin.isBlank() || destination.isBlank() || stage == null) {
            return state.also {
                resultRef.element = it
            }
        }
        val mergedOrigin = app
        // The pin is confirmed only when originConfirmed is set. The GPS flag picks which
        // confirmation text is recorded. Otherwise the location keeps the estimated-from-text
        // source note.
        val originLocation =
            DeliveryLocation(
                label = origin,
                sourceText = "Coordenada estimada desde texto de inDrive; " +
                    "requiere confirmar pin",
                point = originPin,
            ).let {
                if (!originConfirmed) {
                    it
                } else {
                    it.confirmPin(
                        if (originGps) {
                            "Confirmado por GPS al llegar al origen"
                        } else {
                            "Coordenada explícita conservada para el origen"
                        },
                    )
                }
            }
        // The same construction as the origin, driven by the destination flags.
        val destinationLocation =
            DeliveryLocation(
                label = destination,
                sourceText = "Coordenada estimada desde texto de inDrive; " +
                    "requiere confirmar pin",
                point = destinationPin,
            ).let {
                if (!confirmDestination) {
                    it
                } else {
                    it.confirmPin(
                        if (destinationGps) {
                            "Confirmado por GPS al llegar al destino"
                        } else {
                            "Coordenada explícita conservada para el destino"
                        },
                    )
                }
            }
        val existingRoute = mergedOrigin?.route
        // A stored origin wins only if it has a confirmed point and a non-blank label whose
        // normalized form matches the observed one. A renamed origin therefore falls back to the
        // freshly built location, and a confirmed pin is never replaced by an estimate for the
        // same place.
        val safeOrigin =
            existingRoute
                ?.origin
                ?.takeIf { location ->
                    location.confirmedPoint() != null &&
                        location.label.isNotBlank() &&
                        accessibilityService.normalizeForMatch(location.label) ==
                        accessibilityService.normalizeForMatch(origin)
                } ?: originLocation
        val safeDestination =
            existingRoute
                ?.destination
                ?.takeIf { location ->
                    location.confirmedPoint() != null &&
                        location.label.isNotBlank() &&
                        accessibilityService.normalizeForMatch(location.label) ==
                        accessibilityService.normalizeForMatch(destination)
                } ?: destinationLocation
        // The stage never moves backward. A stored stage ranked above the observed one is kept; an
        // equal or lower rank takes the observed stage.
        val safeStage =
            existingRoute?.status?.takeIf { existing ->
                accessibilityService.stageRank(existing) > accessibilityService.stageRank(stage)
            } ?: stage
        val journeyStartedAt = order.acceptedAtMillis
        // Description, category and payment note are trimmed, blanks dropped and duplicates
        // removed. For example "Sobre ", "Sobre" and null join to just "Sobre".
        val merged =
            listOfNotNull(
                order.description,
                order.category,
                order.paymentNote,
            ).map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .joinToString(" · ")
        // A delivery with no history gets one entry dated at acceptance time, or at nowMillis when
        // acceptance is unknown. A new delivery never gets a second entry, because the append
        // below needs an existing match.
        val safeStatusChanges = mergedOrigin?.statusHistory ?: emptyList()
        // A stage change on an existing delivery is appended to its history.
        val statusChanges =
            safeStatusChanges
                .ifEmpty {
                    listOf(DeliveryStatusChange(safeStage, journeyStartedAt ?: nowMillis))
                }.let { changes ->
                    if (mergedOrigin != null && mergedOrigin.route.status != safeStage) {
                        changes + DeliveryStatusChange(safeStage, nowMillis)
                    } else {
                        changes
                    }
                }
        // A confirmation time with a known collection point means paid there. Without a
        // confirmation time, the point means payment is pending there. An unknown point yields
        // UNKNOWN.
        val derivedPaymentStatus =
            when {
                order.paymentConfirmedAtMillis != null &&
                    order.paymentCollectionPoint == PaymentCollectionPoint.ORIGIN ->
                    PaymentStatus.PAID_AT_ORIGIN
                order.paymentConfirmedAtMillis != null &&
                    order.paymentCollectionPoint == PaymentCollectionPoint.DESTINATION ->
                    PaymentStatus.PAID_AT_DESTINATION
                order.paymentCollectionPoint == PaymentCollectionPoint.ORIGIN -> PaymentStatus.PENDING_AT_ORIGIN
                order.paymentCollectionPoint == PaymentCollectionPoint.DESTINATION ->
                    PaymentStatus.PENDING_AT_DESTINATION
                else -> PaymentStatus.UNKNOWN
            }
        val existingPaymentStatus = mergedOrigin?.route?.paymentStatus
        // A paid state already recorded on the delivery is kept.
        val safePaymentStatus =
            when (existingPaymentStatus) {
                // Otherwise a derived UNKNOWN defers to the stored status. A stored
                // PENDING_AT_ORIGIN with a derived UNKNOWN therefore stays PENDING_AT_ORIGIN.
                PaymentStatus.PAID_AT_ORIGIN, PaymentStatus.PAID_AT_DESTINATION -> existingPaymentStatus
                else ->
                    derivedPaymentStatus.takeIf { status -> status != PaymentStatus.UNKNOWN }
                        ?: existingPaymentStatus
                        ?: PaymentStatus.UNKNOWN
            }
        val noteFormatter = accessibilityService.noteFormatter
        // Stored payment amount and promised time take precedence over journey values. Payer and
        // collection point prefer the observed value unless it is UNKNOWN. The pending-pins
        // segment is stripped from the stored notes and added back only while hasPendingPins is
        // true, so it is cleared once the pins are settled. Visit times are carried over
        // unchanged.
        val journey =
            AnchorDelivery(
                origin = safeOrigin,
                destination = safeDestination,
                payment = mergedOrigin?.route?.payment ?: order.offeredFare ?: order.fare,
                paymentStatus = safePaymentStatus,
                paymentPayer =
                    orderInput.paymentPayer.takeIf { payer ->
                        payer != PaymentPayer.UNKNOWN
                    } ?: mergedOrigin?.route?.paymentPayer ?: PaymentPayer.UNKNOWN,
                paymentCollectionPoint =
                    orderInput.paymentCollectionPoint
                        .takeIf { point -> point != PaymentCollectionPoint.UNKNOWN }
                        ?: mergedOrigin?.route?.paymentCollectionPoint
                        ?: PaymentCollectionPoint.UNKNOWN,
                paymentConfirmedAtMillis =
                    order.paymentConfirmedAtMillis ?: mergedOrigin?.route?.paymentConfirmedAtMillis,
                promisedTime = mergedOrigin?.route?.promisedTime.orEmpty(),
                notes =
                    noteFormatter.joinDistinctTexts(
                        noteFormatter.joinDistinctTexts(
                            (mergedOrigin?.route?.notes ?: "").split(" · ")
                                .filterNot { note ->
                                    note == PENDING_PINS_NOTE
                                }.joinToString(" · "),
                            merged,
                        ),
                        if (hasPendingPins) PENDING_PINS_NOTE else "",
                    ),
                status = safeStage,
                originVisitedAtMillis = mergedOrigin?.route?.originVisitedAtMillis,
                destinationVisitedAtMillis = mergedOrigin?.route?.destinationVisitedAtMillis,
            )
        // A new delivery gets the id "indrive-<journey id>", matching the key excluded on
        // cancellation. needsReview follows hasPendingPins alone, so a stored review flag is
        // cleared when no pins are pending.
        val journeyDelivery =
            ActiveDelivery(
                id = mergedOrigin?.id ?: "indrive-${order.id}",
                title =
                    mergedOrigin?.title
                        ?: order.customerName.takeIf { name -> name.isNotBlank() }?.let { name -> "inDrive · $name" }
                        ?: "Pedido inDrive",
                route = journey,
                createdAtMillis = mergedOrigin?.createdAtMillis ?: journeyStartedAt ?: order.startedAtMillis,
                statusHistory = statusChanges,
                source = DeliverySource.INDRIVE,
                linkedJourneyId = order.id,
                customerName = order.customerName,
                needsReview = hasPendingPins,
            )
        // Placeholder stop ids starting with "candidate-" are rewritten to this delivery's id. For
        // example, a candidate "candidate-1" of type PICKUP becomes "indrive-42:PICKUP" for a new
        // delivery of order 42.
        val preferred =
            candidates
                ?.map { candidate ->
                    "${candidate.deliveryId.takeIf {
                        !it.startsWith("candidate-")
                    } ?: journeyDelivery.id}:${candidate.type.name}"
                }
                ?.distinct()
                ?: emptyList()
        // Without candidates, the existing order is kept, except that a delivered journey has its
        // own stop keys removed.
        val safePreferred =
            preferred.ifEmpty {
                if (safeStage == DeliveryStatus.DELIVERED) {
                    state.preferredStopOrder.filterNot { key ->
                        key.startsWith("${journeyDelivery.id}:")
                    }
                } else {
                    state.preferredStopOrder
                }
            }
        // Replacement keeps the delivery's position in the list; a new delivery is appended at the
        // end.
        val safeDeliveries =
            if (mergedOrigin == null) {
                state.deliveries + journeyDelivery
            } else {
                state.deliveries.map { delivery ->
                    if (delivery.id == mergedOrigin.id) journeyDelivery else delivery
                }
            }
        return state
            .copy(
                deliveries = safeDeliveries,
                preferredStopOrder = safePreferred,
            ).also { resultRef.element = it }
    }

    private companion object {
        /**
         * This text must match exactly, because notes are split on " · " and this segment is
         * removed by equality before being re-added.
         */
        private const val PENDING_PINS_NOTE =
            "Pines pendientes: confirma origen y destino antes de abrir la ruta en Maps"
    }
}
