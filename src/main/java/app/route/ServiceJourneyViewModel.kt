package app.route

import A3.b6_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audit.AuditRepository
import app.cache.TripCache
import app.config.AppConfig
import app.automation.ExternalDeliveryReportRepository
import app.data.ProfileRepository
import app.data.RouteRepository
import app.data.SaveExternalReport
import app.data.ServiceJourneyRepository
import app.data.reportStore
import app.inbox.Inbox
import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliveryStatus
import app.delivery.DeliveryState
import app.delivery.OrderSource
import app.delivery.ExternalDeliveryReport
import app.delivery.RouteAuditRecord
import app.delivery.RouteEvent
import app.delivery.JourneyStage
import app.delivery.DeliverySource
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.SharedLocation
import app.delivery.OptimizedDeliveryRoute
import app.delivery.RouteAuditStop
import app.planning.DistanceCalculator
import app.planning.RoutePlanner
import java.util.UUID
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Builds route and plan state from the repository route and records route history, save failures
 * and external delivery reports.
 */
class ServiceJourneyViewModel(
    private val repository: RouteRepository,
    private val inbox: Inbox,
    private val routeAuditRepository: AuditRepository,
    private val profileRepository: ProfileRepository,
    private val technicalEventRepository: AuditRepository,
    private val serviceJourneyRepository: ServiceJourneyRepository,
    private val externalDeliveryReportRepository: ExternalDeliveryReportRepository,
    pricingConfig: AppConfig?,
    private val config: AppConfig?,
) : ViewModel() {
    private val offerMapper = RoutePlanner()
    private val routeCalculator = DistanceCalculator()
    private val fareCalculator = DistanceCalculator()
    private val tripCache = TripCache(pricingConfig)

    /** Ruta del viaje activo. */
    val routeState: StateFlow<DeliveryRoutePlan> = repository.route.stateIn(
        viewModelScope,
        H5.W_2.a(2),
        DeliveryRoutePlan(),
    )

    /** Plan de la ruta activa, calculado a partir de la ruta del repositorio. */
    val offerState: StateFlow<OptimizedDeliveryRoute> = repository.route.map { offerMapper.plan(it) }
        .stateIn(
            viewModelScope,
            H5.W_2.a(2),
            OptimizedDeliveryRoute(emptyList(), null, false),
        )

    /**
     * One "deliveryId:TYPE" string per planned stop, in plan order, so two routes can be compared
     * by their stop sequence.
     */
    fun stopSignatures(route: DeliveryRoutePlan): List<String> =
        offerMapper.plan(route).stops.map { "${it.deliveryId}:${it.type.name}" }

    suspend fun reportExternalDelivery(delivery: ActiveDelivery) {
        val profile = profileRepository.profile.first()
        // When external reports are off, nothing is read or saved.
        if (!profile.historyEnabled) return
        // Events are sorted by time first, so the "last DELIVERED" and "first
        // PICKED_UP/DELIVERING" lookups below follow time order.
        val events = delivery.statusHistory.sortedBy { it.atMillis }
        // Without any DELIVERED event, the report uses the current time as the delivery time.
        val deliveredAt = events.lastOrNull { it.status == DeliveryStatus.DELIVERED }?.atMillis
            ?: System.currentTimeMillis()
        val payment = delivery.route
        val originPoint = payment.origin.point
        val destination = payment.destination
        // Distance is filled only when both origin and destination have a point; otherwise it
        // stays null.
        val distanceKm = if (originPoint != null) {
            destination.point?.let { fareCalculator.haversineDistance(originPoint, it) }
        } else {
            null
        }
        val report = ExternalDeliveryReport(
            delivery.id,
            delivery.title,
            payment.origin.label,
            destination.label,
            payment.payment,
            delivery.createdAtMillis,
            events.firstOrNull { it.status == DeliveryStatus.PICKED_UP }?.atMillis,
            events.firstOrNull { it.status == DeliveryStatus.DELIVERING }?.atMillis,
            deliveredAt,
            distanceKm,
            payment.paymentStatus,
        )
        // Solo se guardan entregas con id y hora de entrega válidos.
        if (delivery.id.isNotBlank() && deliveredAt >= 0L) {
            b6_2.a(
                reportStore(externalDeliveryReportRepository.context),
                SaveExternalReport(externalDeliveryReportRepository, report, profile.journeyRetentionDays),
            )
        }
    }

    // Los ordinales siguen el orden de declaración de DeliveryState.
    fun toJourneyStatus(reply: DeliveryState): JourneyStage = when (reply.ordinal) {
        0 -> JourneyStage.ACCEPTED
        1 -> JourneyStage.TO_PICKUP
        2 -> JourneyStage.PICKED_UP
        3 -> JourneyStage.TO_DESTINATION
        4 -> JourneyStage.COMPLETED
        5, 6, 7 -> JourneyStage.CANCELLED
        else -> throw NoWhenBranchMatchedException()
    }

    // Los ordinales siguen el orden de declaración de DeliveryStatus.
    fun withStatus(payment: AnchorDelivery, status: DeliveryStatus, timestamp: Long): AnchorDelivery {
        // Ordinals 0–2 clear startedAt; 3–5 keep an earlier startedAt and otherwise use this
        // timestamp.
        val startedAt = when (status.ordinal) {
            0, 1, 2 -> null
            3, 4, 5 -> payment.originVisitedAtMillis ?: timestamp
            else -> throw NoWhenBranchMatchedException()
        }
        // Only ordinal 5 sets finishedAt when missing; 3 and 4 keep whatever was stored; 0–2 clear
        // it.
        val finishedAt = when (status.ordinal) {
            0, 1, 2 -> null
            3, 4 -> payment.destinationVisitedAtMillis
            5 -> payment.destinationVisitedAtMillis ?: timestamp
            else -> throw NoWhenBranchMatchedException()
        }
        // Example: a payment with no startedAt moved to ordinal 3 at t=1000 gets startedAt=1000
        // and finishedAt unchanged.
        return payment.copy(status = status, originVisitedAtMillis = startedAt, destinationVisitedAtMillis = finishedAt)
    }

    fun toPlace(candidate: SharedLocation): DeliveryLocation {
        val label = candidate.label
        val point = candidate.point
        // A shared location has only a generic label, so its point description is used as the
        // name; without a point the label stays.
        val name = if (label == "Ubicación compartida" && point != null) point.formatCoordinates() else label
        return DeliveryLocation(name, candidate.rawText, point)
    }

    // Los ordinales siguen el orden de declaración de DeliveryState.
    fun statusMessage(reply: DeliveryState): String = when (reply.ordinal) {
        0 -> "El servicio sigue activo"
        1 -> "Sigo camino al origen"
        2 -> "Ya recogí el pedido"
        3 -> "Sigo camino al destino"
        4 -> "Ya entregué el pedido"
        5 -> "Cancelado por el cliente"
        6 -> "Cancelado por el conductor"
        7 -> "Servicio cancelado por otro motivo"
        else -> throw NoWhenBranchMatchedException()
    }

    /** Registra en el historial un fallo al guardar la ruta. */
    fun recordSaveFailure(
        error: String,
        throwable: Throwable,
        detectedClip: String? = null,
        pickup: DeliveryLocation? = null,
        destination: DeliveryLocation? = null,
    ) {
        val now = System.currentTimeMillis()
        // Detail falls back to the exception class name when there is no message and is cut to 500
        // characters.
        val detail = "$error: ${throwable.message ?: throwable::class.java.simpleName}".take(500)
        // Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(
            block = RouteAuditLambda(
                this, RouteAuditRecord(
                    eventId = "manual-save-failed-$now-${UUID.randomUUID()}",
                    eventType = RouteEvent.ROUTE_HISTORY_SAVE_FAILED,
                    timestampMillis = now,
                    deliveryId = detectedClip,
                    source = OrderSource.USER,
                    addedToMultiOrder = false,
                    savedToRouteHistory = false,
                    reason = detail,
                    origin = pickup,
                    destination = destination,
                    previousStopOrder = buildOfferItems(routeState.value),
                    assignedStopOrder = buildOfferItems(routeState.value),
                ),
            ),
        )
    }

    fun saveRouteHistory(
        historyFilter: RouteEvent,
        source: OrderSource,
        detectedClip: String?,
        previousRoute: DeliveryRoutePlan,
        currentRoute: DeliveryRoutePlan,
        previousOffer: ActiveDelivery? = null,
        historyEnabled: Boolean = false,
        pickupPlace: String = "",
        destinationPlace: String = "",
    ) {
        // The same timestamp is used in the event id and in both time fields.
        val now = System.currentTimeMillis()
        val previousPlan = offerMapper.plan(previousRoute)
        val currentPlan = offerMapper.plan(currentRoute)
        val previousKm = previousPlan.estimatedDistanceKm
        val currentKm = currentPlan.estimatedDistanceKm
        // Example: previous 12.0 km and current 15.5 km give 3.5 added, fareImproved true, total
        // 3.5; current 10.0 gives -2.0, false, total 0.0. Either distance missing leaves all three
        // null.
        val addedKm = if (previousKm == null || currentKm == null) null
        else currentKm - previousKm
        viewModelScope.launch(
            block = RouteAuditLambda(
                this, RouteAuditRecord(
                    eventId = "manual-${historyFilter.name.lowercase()}-$now-${UUID.randomUUID()}",
                    eventType = historyFilter,
                    timestampMillis = now,
                    requestId = previousOffer?.linkedJourneyId.orEmpty(),
                    deliveryId = previousOffer?.id,
                    source = source,
                    addedToMultiOrder = historyEnabled,
                    savedToRouteHistory = true,
                    routeHistorySavedAtMillis = now,
                    reason = detectedClip.orEmpty(),
                    origin = previousOffer?.route?.origin,
                    destination = previousOffer?.route?.destination,
                    stateBefore = pickupPlace,
                    stateAfter = destinationPlace,
                    previousStopOrder = buildOfferItems(previousRoute),
                    assignedStopOrder = buildOfferItems(currentRoute),
                    baseDistanceKm = previousPlan.estimatedDistanceKm,
                    combinedDistanceKm = currentPlan.estimatedDistanceKm,
                    additionalDistanceKm = addedKm,
                    detourRequired = addedKm?.let { it > 0.001 },
                    detourDistanceKm = addedKm?.coerceAtLeast(0.0),
                ),
            ),
        )
    }

    /**
     * Cumulative distances are straight-line sums from the current location through each planned
     * stop.
     */
    fun buildOfferItems(route: DeliveryRoutePlan): List<RouteAuditStop> {
        val itinerary = offerMapper.plan(route)
        val deliveriesById = route.deliveries.associateBy { it.id }
        // The first leg starts at the current location; if that has no point, the first stop's
        // distance is null.
        var previous = route.currentLocation.point
        var accumulated = 0.0
        return itinerary.stops.mapIndexed { index, stop ->
            val point = stop.location.point
            val from = previous
            // Example: legs of 2.0 km and 3.0 km give 2.0 then 5.0 for the first two stops.
            val distance = if (from != null && point != null) {
                accumulated += fareCalculator.haversineDistance(from, point)
                accumulated
            } else {
                null
            }
            val offer = deliveriesById[stop.deliveryId]
            // A stop without a point resets the start to null, so the next stop is null too and
            // its leg is never added to the total.
            previous = point
            RouteAuditStop(
                position = index + 1,
                deliveryId = stop.deliveryId,
                deliveryTitle = stop.deliveryTitle,
                type = stop.type,
                source = when (offer?.source) {
                    // A stop whose delivery is not in the route gets a null source and an empty
                    // state.
                    DeliverySource.INDRIVE -> OrderSource.INDRIVE
                    DeliverySource.EXTERNAL -> OrderSource.EXTERNAL
                    null -> null
                },
                state = offer?.route?.status?.name.orEmpty(),
                location = stop.location,
                cumulativeDistanceKm = distance,
                estimatedMinutesFromNow = null,
            )
        }
    }

    /**
     * The three DeliveryState values treated as cancellations.
     */
    companion object {
        val cancelledStatuses = setOf(
            DeliveryState.CANCELLED_BY_CUSTOMER,
            DeliveryState.CANCELLED_BY_DRIVER,
            DeliveryState.CANCELLED_OTHER,
        )
    }
}
