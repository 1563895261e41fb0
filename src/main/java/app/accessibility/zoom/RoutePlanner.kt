/*
 * Decides whether a new pickup-and-dropoff request can join a driver's current deliveries by
 * trying every stop order and checking distance, delay and backtracking limits. planRoute checks
 * the inputs and turns undelivered deliveries into pending stops. It then picks the base route:
 * the shortest order, or a caller's preferred order if that order keeps pickups before dropoffs.
 * Next it goes through every combined order via findBestRoute's callback. buildRoute prices each
 * order from straight-line distance scaled for roads, a fixed speed and a dwell time per stop, and
 * evaluateConstraints judges it against the base route. The shortest order that passes every limit
 * wins; if none passes, the shortest overall order is reported with its rejection reasons.
 */
package app.accessibility.zoom

import app.delivery.ActiveDelivery
import app.delivery.DeliveryStatus
import app.delivery.EstimatedInsertionRoute
import app.delivery.EstimatedRouteStop
import app.delivery.GeoPoint
import app.delivery.InsertionConstraints
import app.delivery.InsertionRejectReason
import app.delivery.RouteInsertionCandidate
import app.delivery.RouteInsertionEvaluation
import app.delivery.RouteStop
import app.delivery.StopType
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Caps the exhaustive search; with four pickup-dropoff pairs, 8 stops give 8!/2^4 = 2520 valid
 * orders per search.
 */
private const val MAX_L24_SEARCH_STOPS = 8
private const val COST_EPSILON = 1e-09
/**
 * Road km become minutes at 3 minutes per km (60 / 20).
 */
private const val FIXED_SPEED_KMH = 20.0
/**
 * Stops closer than this straight-line distance to the driver are skipped when choosing the
 * heading for the backtracking check.
 */
private const val DUPLICATE_POINT_TOLERANCE_KM = 0.05
/**
 * Scales the distance a pickup lies behind the driver's heading before it is compared to the
 * limit.
 */
private const val BACKTRACKING_CONSTRAINT_SAFETY_FACTOR = 1.25
/**
 * Haversine distance is stretched by this factor to estimate road distance for route cost and
 * time.
 */
private const val ROAD_DISTANCE_FACTOR = 1.25
private const val STRAIGHT_LINE_FACTOR = 1.0
/**
 * Added after each stop's arrival time, so it delays every later stop but not the stop itself.
 */
private const val STOP_DWELL_MINUTES = 1.5
/**
 * The haversine returns atan2(...) times this value, which is 2R times the half-angle.
 */
private const val EARTH_DIAMETER_KM = 12742.0
/**
 * Equals EARTH_DIAMETER_KM × π / 360; used by the flat projection in the backtracking check.
 */
private const val EARTH_KM_PER_DEGREE_LATITUDE = 111.19492664455873

class RoutePlanner {
    /**
     * Returns an early rejection with null metrics for the first failed check, in this order: no
     * undelivered deliveries, duplicate ids, candidate id clashing with an active id, missing
     * active coordinates, missing candidate coordinates, too many stops.
     */
    fun planRoute(
        driverLocation: GeoPoint,
        activeDeliveries: List<ActiveDelivery>,
        candidate: RouteInsertionCandidate,
        constraints: InsertionConstraints,
        preferredStopOrder: List<String> = emptyList()
    ): RouteInsertionEvaluation {
        // Delivered routes are dropped; sorting by creation time, id and title fixes stop indices,
        // so the search visits orders in a repeatable sequence.
        val activeRoutes = activeDeliveries.filterNot { it.route.status == DeliveryStatus.DELIVERED }
            .sortedWith(compareBy<ActiveDelivery> { it.createdAtMillis }.thenBy { it.id }.thenBy { it.title })
        if (activeRoutes.isEmpty()) return errorResult(InsertionRejectReason.NO_ACTIVE_DELIVERIES)
        val activeIds = activeRoutes.map(ActiveDelivery::id)
        // Ids must be unique because stops, pickup lookups and delays are keyed by delivery id;
        // the candidate must not reuse an active id either.
        if (activeIds.distinct().size != activeIds.size) return errorResult(InsertionRejectReason.DUPLICATE_DELIVERY_ID)
        if (activeRoutes.any { it.id == candidate.candidateId }) return errorResult(InsertionRejectReason.DUPLICATE_DELIVERY_ID)
        // A side counts as known if it is already reached or has a point; reached sides never
        // become stops, so their coordinates are not needed.
        val allocationComplete = activeRoutes.all { delivery ->
            val originKnown = delivery.route.isOriginReached || delivery.route.origin.point != null
            val destinationKnown = delivery.route.isDestinationReached || delivery.route.destination.point != null
            originKnown && destinationKnown
        }
        if (!allocationComplete) return errorResult(InsertionRejectReason.MISSING_ACTIVE_DELIVERY_COORDINATES)
        val candidatePickup = candidate.origin.point
        // The pickup point is kept in a local so the backtracking math below can use it as
        // non-null.
        if (candidatePickup == null || candidate.destination.point == null) {
            return errorResult(InsertionRejectReason.MISSING_CANDIDATE_COORDINATES)
        }

        val activeStops = mutableListOf<RouteStop>()
        // Each delivery adds only its unreached sides: both pickup and dropoff, or just the
        // dropoff once the origin is reached.
        activeRoutes.forEach { delivery ->
            buildList {
                if (!delivery.route.isOriginReached) {
                    add(RouteStop(delivery.id, delivery.title, StopType.PICKUP, delivery.route.origin))
                }
                if (!delivery.route.isDestinationReached) {
                    add(RouteStop(delivery.id, delivery.title, StopType.DROPOFF, delivery.route.destination))
                }
            }.forEach(activeStops::add)
        }
        // Candidate stops go last and share the candidate id, so the search ties this dropoff to
        // this pickup.
        val candidateStops = listOf(
            RouteStop(candidate.candidateId, "Solicitud inDrive", StopType.PICKUP, candidate.origin),
            RouteStop(candidate.candidateId, "Solicitud inDrive", StopType.DROPOFF, candidate.destination),
        )
        val totalStops = activeStops.size + candidateStops.size
        // Checked before any search because the number of orders grows factorially with stop
        // count.
        if (totalStops > MAX_L24_SEARCH_STOPS) {
            return errorResult(InsertionRejectReason.TOO_MANY_STOPS_FOR_EXACT_EVALUATION)
        }
        // The base route is the shortest order of the current stops alone, with no callback.
        val activeSearch = findBestRoute(driverLocation, activeStops, constraints, null)
        var activeRoute = activeSearch.shortest
        if (preferredStopOrder.isNotEmpty()) {
            // Follow the preferred stop order for the current route, as long as every
            // pickup still comes before its dropoff.
            val stopIndexByKey = activeStops
                .mapIndexed { index, stop -> "${stop.deliveryId}:${stop.type.name}" to index }
                .toMap()
            val preferredOrder = preferredStopOrder
                .mapNotNull { stopKey -> stopIndexByKey[stopKey] }
                .distinct()
            if (preferredOrder.isNotEmpty()) {
                val preferredSet = preferredOrder.toSet()
                // Stops not named in the preferred list are appended in the shortest route's
                // order.
                val remainingOrder = activeRoute.stops
                    .mapNotNull { stop -> stopIndexByKey["${stop.deliveryId}:${stop.type.name}"] }
                    .filter { it !in preferredSet }
                val completePreferredOrder = (preferredOrder + remainingOrder).toIntArray()
                if (completePreferredOrder.size == activeStops.size) {
                    // Walks the order, recording pickups; a dropoff passes only if its delivery
                    // has no pending pickup or that pickup was already seen. Any failure keeps the
                    // shortest route as the base.
                    val pickedUp = linkedSetOf<String>()
                    val respectsPickups = completePreferredOrder.all { stopIndex ->
                        val stop = activeStops[stopIndex]
                        when (stop.type) {
                            StopType.PICKUP -> {
                                pickedUp.add(stop.deliveryId)
                                true
                            }
                            StopType.DROPOFF -> activeStops.none {
                                it.deliveryId == stop.deliveryId && it.type == StopType.PICKUP
                            } || stop.deliveryId in pickedUp
                        }
                    }
                    if (respectsPickups) {
                        activeRoute = buildRoute(completePreferredOrder, activeStops, driverLocation, constraints)
                    }
                }
            }
        }
        // Base dropoff arrival minutes per delivery; only these deliveries are checked for delay.
        val eligibility = activeRoute.dropoffMinutesByDelivery
        // Heading is taken toward the first base-route stop at least 50 m from the driver, so a
        // stop at the driver's own position cannot give a zero heading.
        val firstPoint = activeRoute.stops.asSequence()
            .mapNotNull { it.location.point }
            .firstOrNull { haversineDistance(driverLocation, it, STRAIGHT_LINE_FACTOR) >= DUPLICATE_POINT_TOLERANCE_KM }
        // Projects the candidate pickup onto that heading on a flat local grid and counts only the
        // part behind the driver. E.g. heading due north with the pickup 2 km due south:
        // projection −2 km, giving 2 × 1.25 = 2.5 km. Pickups ahead or to the side give 0. With no
        // usable stop, backtracking is 0.
        val pickupBacktrackingKm = if (firstPoint == null) {
            0.0
        } else {
            // A degree of longitude shrinks with cos(latitude); at 60° it is about 55.6 km.
            val kmPerDegreeLongitude = cos(Math.toRadians(driverLocation.latitude)) * EARTH_KM_PER_DEGREE_LATITUDE
            val headingX = (firstPoint.longitude - driverLocation.longitude) * kmPerDegreeLongitude
            val headingY = (firstPoint.latitude - driverLocation.latitude) * EARTH_KM_PER_DEGREE_LATITUDE
            val pickupX = (candidatePickup.longitude - driverLocation.longitude) * kmPerDegreeLongitude
            val pickupY = (candidatePickup.latitude - driverLocation.latitude) * EARTH_KM_PER_DEGREE_LATITUDE
            val headingNorm = sqrt(headingY * headingY + headingX * headingX)
            // A heading shorter than 50 m is treated as having no direction.
            if (headingNorm < 0.05) {
                0.0
            } else {
                val projection = pickupY * headingY + pickupX * headingX
                val oppositeDistance = projection / headingNorm
                maxOf(0.0, -oppositeDistance) * BACKTRACKING_CONSTRAINT_SAFETY_FACTOR
            }
        }
        // Every combined order is scored in the callback: shortestCombined tracks the shortest
        // overall, bestFeasible the shortest that breaks no limit.
        var shortestCombined: RouteSnapshot? = null
        var bestFeasible: RouteSnapshot? = null
        var combinedSequenceCount = 0L
        findBestRoute(driverLocation, activeStops + candidateStops, constraints) { snapshot ->
            combinedSequenceCount++
            if (isBetter(snapshot, shortestCombined)) shortestCombined = snapshot
            // The backtracking value is the same for every order, so if it exceeds its limit no
            // order can be feasible.
            val metrics = evaluateConstraints(activeRoute, snapshot, eligibility, pickupBacktrackingKm, constraints)
            if (metrics.rejectionReasons.isEmpty() && isBetter(snapshot, bestFeasible)) bestFeasible = snapshot
        }
        // Falls back to the shortest order when none is feasible; the search always yields at
        // least one order, since the candidate adds two stops.
        val bestRoute = checkNotNull(bestFeasible ?: shortestCombined)
        // Metrics are recomputed for the chosen route, so when nothing is feasible the reported
        // reasons come from the shortest order.
        val metrics = evaluateConstraints(activeRoute, bestRoute, eligibility, pickupBacktrackingKm, constraints)
        val feasible = bestFeasible != null
        return RouteInsertionEvaluation(
            eligible = feasible,
            rejectionReasons = if (feasible) emptySet() else metrics.rejectionReasons,
            baseRoute = activeRoute.toSummary(),
            combinedRoute = bestRoute.toSummary(),
            additionalDistanceKm = metrics.additionalDistanceKm,
            estimatedAdditionalTravelMinutes = metrics.additionalDistanceKm / FIXED_SPEED_KMH * 60.0,
            estimatedAdditionalCompletionMinutes = maxOf(0.0, bestRoute.totalMinutes - activeRoute.totalMinutes),
            activeDeliveryDelayMinutes = metrics.activeDelayMinutes,
            maximumActiveDeliveryDelayMinutes = metrics.activeDelayMinutes.values.maxOrNull() ?: 0.0,
            maximumAllowedAdditionalDistanceKm = constraints.maxAdditionalDistanceKm,
            maximumAllowedActiveDeliveryDelayMinutes = constraints.maxActiveDeliveryDelayMinutes?.takeIf { it > 0.0 },
            pickupBacktrackingKm = metrics.pickupBacktrackingKm,
            maximumAllowedPickupBacktrackingKm = constraints.maxPickupBacktrackingKm,
            evaluatedCombinedSequences = combinedSequenceCount,
        )
    }

    /**
     * Enumerates every order of the stops in which a dropoff never precedes its own pickup. Each
     * order is built with buildRoute and passed to onRoute, and the shortest is returned with the
     * count of orders tried. A dropoff whose pickup is not among the stops may go anywhere.
     */
    fun findBestRoute(
        driverLocation: GeoPoint,
        stops: List<RouteStop>,
        constraints: InsertionConstraints,
        onRoute: ((RouteSnapshot) -> Unit)?
    ): RouteSearch {
        var best: RouteSnapshot? = null
        var sequenceCount = 0L
        val visited = BooleanArray(stops.size)
        val order = IntArray(stops.size)
        // Maps each delivery to its pickup's index; with repeated ids toMap would keep only the
        // last.
        val pickupIndexByDelivery = stops
            .mapIndexedNotNull { index, stop -> stop.takeIf { it.type == StopType.PICKUP }?.let { it.deliveryId to index } }
            .toMap()

        // Depth-first backtracking over the shared visited and order arrays; each choice is undone
        // after recursion, so sibling branches see a clean state.
        fun permute(position: Int) {
            // A full order is reached here; with no stops this happens at once and yields one
            // empty route of zero distance.
            if (position == stops.size) {
                sequenceCount++
                val route = buildRoute(order, stops, driverLocation, constraints)
                if (isBetter(route, best)) best = route
                onRoute?.invoke(route)
                return
            }
            for (index in stops.indices) {
                if (visited[index]) continue
                val stop = stops[index]
                val pickupPosition = pickupIndexByDelivery[stop.deliveryId]
                // E.g. stops [P_a, D_a, D_b] where b has no pickup: D_a waits until P_a is placed,
                // while D_b may come first.
                if (stop.type == StopType.DROPOFF && pickupPosition != null && !visited[pickupPosition]) continue
                visited[index] = true
                order[position] = index
                permute(position + 1)
                visited[index] = false
            }
        }

        permute(0)
        return RouteSearch(
            shortest = checkNotNull(best),
            sequenceCount = sequenceCount,
        )
    }

    /**
     * Walks the stops in the given order from the driver, adding up road km and arrival minutes.
     * E.g. a first stop 2 km away in a straight line gives 2 × 1.25 = 2.5 km and 2.5 / 20 × 60 =
     * 7.5 min arrival; the next leg starts at 9.0 min after the dwell.
     */
    private fun buildRoute(
        order: IntArray,
        stops: List<RouteStop>,
        driverLocation: GeoPoint,
        constraints: InsertionConstraints
    ): RouteSnapshot {
        val routeStops = ArrayList<RouteStop>(order.size)
        val cumulativeDistances = ArrayList<Double>(order.size)
        val cumulativeMinutes = ArrayList<Double>(order.size)
        val dropoffMinutesByDelivery = linkedMapOf<String, Double>()
        var currentLocation = driverLocation
        var distanceKm = 0.0
        var elapsedMinutes = 0.0

        order.forEach { stopIndex ->
            val stop = stops[stopIndex]
            // Throws if a stop has no point; planRoute rejects unreached sides without coordinates
            // before building stops.
            val destination = checkNotNull(stop.location.point)
            distanceKm += haversineDistance(currentLocation, destination, ROAD_DISTANCE_FACTOR)
            elapsedMinutes += haversineDistance(currentLocation, destination, ROAD_DISTANCE_FACTOR) / FIXED_SPEED_KMH * 60.0
            routeStops += stop
            cumulativeDistances += distanceKm
            cumulativeMinutes += elapsedMinutes
            // Dropoff time is the arrival time, before this stop's dwell is added.
            if (stop.type == StopType.DROPOFF) dropoffMinutesByDelivery[stop.deliveryId] = elapsedMinutes
            elapsedMinutes += STOP_DWELL_MINUTES
            currentLocation = destination
        }

        return RouteSnapshot(routeStops, cumulativeDistances, cumulativeMinutes, distanceKm, dropoffMinutesByDelivery)
    }

    /**
     * Compares a combined route to the base route and collects every limit it breaks; each limit
     * allows COST_EPSILON of slack for rounding.
     */
    private fun evaluateConstraints(
        original: RouteSnapshot,
        projected: RouteSnapshot,
        eligibility: Map<String, Double>,
        pickupBacktrackingKm: Double,
        constraints: InsertionConstraints
    ): InsertionMetrics {
        // Floored at zero, which matters when the base follows a preferred order longer than the
        // shortest combined one.
        val additionalDistance = maxOf(0.0, projected.distanceKm - original.distanceKm)
        // Delay is how much later each base dropoff arrives, floored at zero. E.g. base 12.0 min
        // and combined 15.5 min give 3.5; with a 3.0 limit this rejects. Every base dropoff is
        // found because combined routes hold all active stops.
        val delays = eligibility.mapValues { (deliveryId, originalMinutes) ->
            maxOf(
                0.0,
                (projected.dropoffMinutesByDelivery[deliveryId]
                    ?: error("Required value was null.")) - originalMinutes,
            )
        }
        val rejections = buildSet {
            if (additionalDistance > constraints.maxAdditionalDistanceKm + COST_EPSILON) {
                add(InsertionRejectReason.ADDITIONAL_DISTANCE_EXCEEDED)
            }
            // A missing or non-positive delay limit turns the delay check off.
            val maximumDelay = constraints.maxActiveDeliveryDelayMinutes?.takeIf { it > 0.0 }
            if (maximumDelay != null && (delays.values.maxOrNull() ?: 0.0) > maximumDelay + COST_EPSILON) {
                add(InsertionRejectReason.ACTIVE_DELIVERY_DELAY_EXCEEDED)
            }
            if (pickupBacktrackingKm > constraints.maxPickupBacktrackingKm + COST_EPSILON) {
                add(InsertionRejectReason.PICKUP_BACKTRACKING_EXCEEDED)
            }
        }
        return InsertionMetrics(additionalDistance, delays, pickupBacktrackingKm, rejections)
    }

    /**
     * A route shorter by more than COST_EPSILON wins; distances within it count as tied and are
     * broken by the smaller stopsLabel, so equal-length orders resolve the same way on every run.
     */
    private fun isBetter(candidate: RouteSnapshot, current: RouteSnapshot?): Boolean {
        if (current == null) return true
        return if (candidate.distanceKm < current.distanceKm - COST_EPSILON) true
        else if (abs(candidate.distanceKm - current.distanceKm) > COST_EPSILON) false
        else candidate.stopsLabel < current.stopsLabel
    }

    // Great-circle distance in km, scaled by the given factor.
    private fun haversineDistance(from: GeoPoint, to: GeoPoint, distanceFactor: Double): Double {
        val deltaLatitude = Math.toRadians(to.latitude - from.latitude)
        val deltaLongitude = Math.toRadians(to.longitude - from.longitude)
        val halfLatitude = deltaLatitude / 2
        val halfLongitude = deltaLongitude / 2
        val latitudeTerm = sin(halfLatitude) * sin(halfLatitude)
        val cosines = cos(Math.toRadians(from.latitude)) * cos(Math.toRadians(to.latitude))
        // Clamping keeps rounding from pushing the value outside 0..1, where sqrt(1 − h) would be
        // NaN.
        val haversine = (sin(halfLongitude) * (sin(halfLongitude) * cosines) + latitudeTerm).coerceIn(0.0, 1.0)
        // atan2(√h, √(1 − h)) × diameter equals the usual 2R·asin(√h).
        return atan2(sqrt(haversine), sqrt(1 - haversine)) * EARTH_DIAMETER_KM * distanceFactor
    }

    /**
     * Early-exit result: rejected with a single reason, no routes or metrics, and zero sequences
     * evaluated.
     */
    private fun errorResult(reason: InsertionRejectReason) = RouteInsertionEvaluation(
        eligible = false,
        rejectionReasons = setOf(reason),
        baseRoute = null,
        combinedRoute = null,
        additionalDistanceKm = null,
        estimatedAdditionalTravelMinutes = null,
        estimatedAdditionalCompletionMinutes = null,
        activeDeliveryDelayMinutes = emptyMap(),
        maximumActiveDeliveryDelayMinutes = null,
        maximumAllowedAdditionalDistanceKm = null,
        maximumAllowedActiveDeliveryDelayMinutes = null,
        pickupBacktrackingKm = null,
        maximumAllowedPickupBacktrackingKm = null,
        evaluatedCombinedSequences = 0L,
    )

    /**
     * Pairs each stop with the cumulative distance and minutes recorded at the same index by
     * buildRoute.
     */
    private fun RouteSnapshot.toSummary() = EstimatedInsertionRoute(
        ArrayList(stops.mapIndexed { index, stop ->
            EstimatedRouteStop(stop, cumulativeDistancesKm[index], cumulativeMinutes[index])
        }),
        distanceKm,
        totalMinutes,
    )
}
