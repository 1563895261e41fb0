/*
 * Keeps the active delivery route for the screen and turns route changes into audit and report
 * records. routeState mirrors the store's route plan, and offerState is that plan run through
 * planRoute. Each change to the plan is logged as a RouteAuditRecord that holds stop orders and
 * distance deltas and is written by RouteAuditLambda in viewModelScope. confirmDeliveryResolution
 * updates the plan through StopStatusUpdater and reads the before and after plans and the updated
 * delivery back from Ref holders. It then logs the change, saves a report for a delivered external
 * order, and tells the accessibility service that a linked journey is closed. The status helpers
 * map enum ordinals, so they depend on the declaration order of DeliveryState and DeliveryStatus.
 */
package app.route

import A3.b6_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics.RouteAuditLogger
import app.accessibility.zoom.haversineKm
import app.accessibility.zoom.planRoute
import app.automation.DriverProfileRepository
import app.automation.ExternalDeliveryReportRepository
import app.automation.JourneyRepository
import app.automation.RoutePlanStore
import app.automation.ZoneReplaceLambda
import app.automation.externalDeliveryReportDataStore
import app.geocode.LookupResolver
import app.geocoding.GeocodeService
import app.location.AndroidGeocoder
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
import java.util.UUID
import com.rutarentable.app.capture.RideAccessibilityService
import kotlin.jvm.internal.Ref
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ServiceJourneyViewModel(
    internal val repository: RoutePlanStore,
    internal val inbox: GeocodeService,
    internal val routeAuditRepository: RouteAuditLogger,
    internal val profileRepository: DriverProfileRepository,
    internal val technicalEventRepository: AnalyticsLogger,
    internal val serviceJourneyRepository: JourneyRepository,
    private val externalDeliveryReportRepository: ExternalDeliveryReportRepository,
    internal val pricingConfig: AndroidGeocoder,
    private val config: AndroidGeocoder?,
) : ViewModel() {
    /**
     * A single resolver per view model, built from the geocoder passed in as pricingConfig.
     */
    internal val tripCache = LookupResolver(pricingConfig)

    /** The route plan store, under the names the route actions read. */
    internal val routePlanStore get() = repository
    /**
     * This is the same store as routePlanStore, and confirmDeliveryResolution updates the plan
     * through it.
     */
    internal val tripRepository get() = repository

    /** The technical-event log and the shared-location service, under the names the actions read. */
    internal val analyticsLogger get() = technicalEventRepository
    internal val geocodeService get() = inbox

    /** Ruta del viaje activo. */
    val routeState: StateFlow<DeliveryRoutePlan> = repository.routePlan.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        DeliveryRoutePlan(),
    )

    /** Plan de la ruta activa, calculado a partir de la ruta del repositorio. */
    val offerState: StateFlow<OptimizedDeliveryRoute> = repository.routePlan.map { planRoute(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            OptimizedDeliveryRoute(emptyList(), null, false),
        )

    /**
     * Lists stops in planRoute's order, each as its delivery id and stop-type name joined by a
     * colon.
     */
    fun summarizeSegments(route: DeliveryRoutePlan): List<String> =
        planRoute(route).stops.map { "${it.deliveryId}:${it.type.name}" }

    /**
     * Builds an ExternalDeliveryReport from the delivery's status history and gives it, with the
     * profile's journeyRetentionDays, to ZoneReplaceLambda on the report DataStore. It does
     * nothing when the profile has history turned off.
     */
    suspend fun saveCompletedTrip(delivery: ActiveDelivery) {
        // Takes the profile's current value once and suspends until the flow emits.
        val profile = profileRepository.profileFlow.first()
        if (!profile.historyEnabled) return
        // The sort by time makes firstOrNull pick the earliest pickup and delivering events, and
        // makes lastOrNull pick the latest delivered event.
        val events = delivery.statusHistory.sortedBy { it.atMillis }
        // With no DELIVERED event in the history, the current time is used as the delivery time.
        val deliveredAt = events.lastOrNull { it.status == DeliveryStatus.DELIVERED }?.atMillis
            ?: System.currentTimeMillis()
        val payment = delivery.route
        val originPoint = payment.origin.point
        val destination = payment.destination
        // This is a straight-line haversine distance, set only when both origin and destination
        // have points. If either point is missing, distanceKm is null.
        val distanceKm = if (originPoint != null) {
            destination.point?.let { haversineKm(originPoint, it) }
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
                externalDeliveryReportRepository.context.externalDeliveryReportDataStore,
                ZoneReplaceLambda(externalDeliveryReportRepository, report, profile.journeyRetentionDays),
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
        // Ordinals 5 to 7 are the three cancellation states, and all of them collapse to
        // CANCELLED. Any larger ordinal throws.
        5, 6, 7 -> JourneyStage.CANCELLED
        else -> throw NoWhenBranchMatchedException()
    }

    // Los ordinales siguen el orden de declaración de DeliveryStatus.
    fun withStatusTimestamp(payment: AnchorDelivery, status: DeliveryStatus, timestamp: Long): AnchorDelivery {
        // Ordinals 0 to 2 clear both visit times. Ordinals 3 to 5 keep an origin visit time or
        // stamp it now, and only ordinal 5 stamps a missing destination time. For example, ordinal
        // 5 with both times null and timestamp 1000 sets both to 1000. Moving back to ordinal 0 to
        // 2 erases any recorded visit.
        val startedAt = when (status.ordinal) {
            0, 1, 2 -> null
            3, 4, 5 -> payment.originVisitedAtMillis ?: timestamp
            else -> throw NoWhenBranchMatchedException()
        }
        val finishedAt = when (status.ordinal) {
            0, 1, 2 -> null
            3, 4 -> payment.destinationVisitedAtMillis
            5 -> payment.destinationVisitedAtMillis ?: timestamp
            else -> throw NoWhenBranchMatchedException()
        }
        return payment.copy(status = status, originVisitedAtMillis = startedAt, destinationVisitedAtMillis = finishedAt)
    }

    fun toDisplayLocation(candidate: SharedLocation): DeliveryLocation {
        val label = candidate.label
        val point = candidate.point
        // Only the generic "Ubicación compartida" label is swapped for formatted coordinates, and
        // only when a point exists. Any other label passes through unchanged.
        val name = if (label == "Ubicación compartida" && point != null) point.formatCoordinates() else label
        return DeliveryLocation(name, candidate.rawText, point)
    }

    // Los ordinales siguen el orden de declaración de DeliveryState.
    fun statusMessage(reply: DeliveryState): String = when (reply.ordinal) {
        // These texts become the reason of the history record in confirmDeliveryResolution, and
        // reordering the DeliveryState constants changes which text each state gets.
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
    fun reportSaveFailure(
        error: String,
        throwable: Throwable,
        detectedClip: String? = null,
        pickup: DeliveryLocation? = null,
        destination: DeliveryLocation? = null,
    ) {
        val now = System.currentTimeMillis()
        // When the message is null, the exception's class name is used instead, as in "error:
        // IllegalStateException". The whole text is cut to 500 characters.
        val detail = "$error: ${throwable.message ?: throwable::class.java.simpleName}".take(500)
        // The record is written by RouteAuditLambda in a new coroutine, so the caller does not
        // wait for it. The UUID keeps event ids apart even within the same millisecond. Both stop
        // orders are taken from the same current routeState snapshot.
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

    /**
     * Records a change from oldRoutePlan to newRoutePlan. The distance change between the two
     * planned routes becomes the record's detour figures.
     */
    fun saveRouteHistory(
        eventType: RouteEvent,
        source: OrderSource,
        message: String?,
        oldRoutePlan: DeliveryRoutePlan,
        newRoutePlan: DeliveryRoutePlan,
        affectedDelivery: ActiveDelivery? = null,
        createHistoryEntry: Boolean = false,
        operationalStatus: String = "",
        affectedStopStatus: String = "",
    ) {
        val now = System.currentTimeMillis()
        val previousPlan = planRoute(oldRoutePlan)
        val currentPlan = planRoute(newRoutePlan)
        val previousKm = previousPlan.estimatedDistanceKm
        val currentKm = currentPlan.estimatedDistanceKm
        // If either plan has no distance estimate, the change is null. For example, 12.0 to 13.5
        // km gives 1.5, which marks a detour above the 0.001 km threshold with detour 1.5. Going
        // from 13.5 to 12.0 gives -1.5, no detour, and a detour distance of 0.0.
        val addedKm = if (previousKm == null || currentKm == null) null
        else currentKm - previousKm
        // savedToRouteHistory is always true on this path, and addedToMultiOrder follows
        // createHistoryEntry. requestId is empty when there is no affected delivery or it has no
        // linked journey.
        viewModelScope.launch(
            block = RouteAuditLambda(
                this, RouteAuditRecord(
                    eventId = "manual-${eventType.name.lowercase()}-$now-${UUID.randomUUID()}",
                    eventType = eventType,
                    timestampMillis = now,
                    requestId = affectedDelivery?.linkedJourneyId.orEmpty(),
                    deliveryId = affectedDelivery?.id,
                    source = source,
                    addedToMultiOrder = createHistoryEntry,
                    savedToRouteHistory = true,
                    routeHistorySavedAtMillis = now,
                    reason = message.orEmpty(),
                    origin = affectedDelivery?.route?.origin,
                    destination = affectedDelivery?.route?.destination,
                    stateBefore = operationalStatus,
                    stateAfter = affectedStopStatus,
                    previousStopOrder = buildOfferItems(oldRoutePlan),
                    assignedStopOrder = buildOfferItems(newRoutePlan),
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
     * Walks the stops in planRoute's order, starting from the current location, and adds up
     * haversine legs into a cumulative distance per stop.
     */
    fun buildOfferItems(route: DeliveryRoutePlan): List<RouteAuditStop> {
        val itinerary = planRoute(route)
        val deliveriesById = route.deliveries.associateBy { it.id }
        var previous = route.currentLocation.point
        var accumulated = 0.0
        return itinerary.stops.mapIndexed { index, stop ->
            val point = stop.location.point
            val from = previous
            // For example, legs of 2 km and then 3 km give 2.0 and 5.0. A stop without a point
            // gets null, and so does the stop after it, because that leg starts from the missing
            // point. Later legs keep adding to the earlier total.
            val distance = if (from != null && point != null) {
                accumulated += haversineKm(from, point)
                accumulated
            } else {
                null
            }
            // When ids repeat, associateBy keeps the last delivery with that id. A stop with no
            // matching delivery gets a null source and an empty state.
            val offer = deliveriesById[stop.deliveryId]
            previous = point
            // Positions start at 1, and no time estimate is filled in here.
            RouteAuditStop(
                position = index + 1,
                deliveryId = stop.deliveryId,
                deliveryTitle = stop.deliveryTitle,
                type = stop.type,
                source = when (offer?.source) {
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

    // Route actions, each run in the view model's scope.
    fun clearDeliveredOrders() = viewModelScope.launch(block = ClearDeliveredLambda(this))

    /**
     * Inside launch, this is the new coroutine's scope, and that scope is what set receives.
     */
    fun setSharedLocationAsStart(location: DeliveryLocation) = viewModelScope.launch { StartLocationSetter(this@ServiceJourneyViewModel, location).set(this) }

    fun resetActiveRoute(callback: (Boolean) -> Unit) = viewModelScope.launch { ManualRouteResetAction(callback, this@ServiceJourneyViewModel).run() }

    fun confirmJourneyStatus(journeyId: String, resolution: DeliveryState) =
        viewModelScope.launch { JourneyStatusConfirmAction(this@ServiceJourneyViewModel, resolution, journeyId).run() }

    /**
     * Applies the driver's answer about a delivery's state (StopStatusUpdater): the status moves on,
     * a cancelled delivery leaves the route. The change goes to the route history, a delivered
     * external order to the reports; a closed linked journey is no longer followed.
     */
    suspend fun confirmDeliveryResolution(deliveryId: String, resolution: DeliveryState) {
        // These holders start empty and are handed to StopStatusUpdater, and the success path
        // reads them afterwards.
        val before = Ref.ObjectRef<DeliveryRoutePlan>()
        val after = Ref.ObjectRef<DeliveryRoutePlan>()
        val updated = Ref.ObjectRef<ActiveDelivery>()
        // runCatching wraps only updateRoutePlan. Any throwable from it, including cancellation,
        // goes to onFailure, while a throw inside the onSuccess block is not caught here.
        runCatching {
            tripRepository.updateRoutePlan(StopStatusUpdater(before, Ref.BooleanRef(), this, resolution, System.currentTimeMillis(), updated, deliveryId, after))
        }.onSuccess {
            val oldPlan: DeliveryRoutePlan? = before.element
            val newPlan: DeliveryRoutePlan? = after.element
            val delivery: ActiveDelivery? = updated.element
            // If any holder is still null, the success path records nothing.
            if (oldPlan == null || newPlan == null || delivery == null) return@onSuccess
            // A delivery counts as closed when it is delivered or has any of the three
            // cancellation states.
            val closed = resolution == DeliveryState.DELIVERED || resolution in cancelledStatuses
            val event = when {
                resolution in cancelledStatuses -> RouteEvent.DELIVERY_CANCELLED
                resolution == DeliveryState.DELIVERED -> RouteEvent.DELIVERY_COMPLETED
                else -> RouteEvent.DELIVERY_STATUS_CHANGED
            }
            saveRouteHistory(
                event, OrderSource.USER, statusMessage(resolution), oldPlan, newPlan, delivery,
                operationalStatus = oldPlan.deliveries.first { it.id == deliveryId }.route.status.name,
                affectedStopStatus = delivery.route.status.name,
            )
            // Only delivered external orders are reported, and saveCompletedTrip still checks the
            // profile's history setting.
            if (resolution == DeliveryState.DELIVERED && delivery.source == DeliverySource.EXTERNAL) saveCompletedTrip(delivery)
            // The accessibility service is told only when the delivery has a linked journey id.
            if (closed) delivery.linkedJourneyId?.let(RideAccessibilityService::onJourneyClosed)
        }.onFailure {
            // The delivery id goes in as detectedClip, and no pickup or destination is attached.
            reportSaveFailure("No se pudo confirmar el estado del pedido", it, deliveryId)
        }
    }
}

/** The route actions' name for the multi-order view model. */
typealias OrderRepository = ServiceJourneyViewModel
