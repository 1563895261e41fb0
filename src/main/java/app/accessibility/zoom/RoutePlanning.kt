/*
 * Orders the outstanding pickup and dropoff stops of a delivery plan and estimates the travelled
 * distance. Undelivered deliveries that have addresses become stops in creation order. When the
 * current location and every stop have confirmed points and there are at most 14 stops, a subset
 * dynamic program finds the shortest open path from the current location that keeps each pickup
 * before its dropoff. Otherwise the creation order is returned unconfident with no distance. A
 * non-empty preferred stop order from the plan then replaces that result whenever it keeps pickups
 * ahead of dropoffs.
 */
package app.accessibility.zoom

import app.delivery.DeliveryRoutePlan
import app.delivery.DeliveryStatus
import app.delivery.GeoPoint
import app.delivery.OptimizedDeliveryRoute
import app.delivery.RouteStop
import app.delivery.StopType
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Haversine great-circle distance using a 6371 km mean Earth radius; points one degree of latitude
 * apart give about 2 × 6371 × 0.008727 ≈ 111.2 km.
 */
fun haversineKm(from: GeoPoint, to: GeoPoint): Double {
    val r = 6371.0
    val dLat = Math.toRadians(to.latitude - from.latitude)
    val dLng = Math.toRadians(to.longitude - from.longitude)
    val a = sin(dLat / 2).let { it * it } +
        cos(Math.toRadians(from.latitude)) *
        cos(Math.toRadians(to.latitude)) *
        sin(dLng / 2).let { it * it }
    return 2 * r * atan2(sqrt(a), sqrt(1 - a))
}

fun planRoute(plan: DeliveryRoutePlan): OptimizedDeliveryRoute {
    // Sorting by creation time sets the fallback order, and because later ties never replace
    // earlier costs, it also settles ties in the optimizer.
    val routeable = plan.deliveries
        .filter { it.route.hasAddresses && it.route.status != DeliveryStatus.DELIVERED }
        .sortedBy { it.createdAtMillis }

    val stops = routeable.flatMap { delivery ->
        buildList {
            // A delivery whose origin is already reached adds only a dropoff, which canVisit then
            // allows at any point.
            if (!delivery.route.isOriginReached) {
                add(
                    RouteStop(
                        deliveryId = delivery.id,
                        deliveryTitle = delivery.title,
                        type = StopType.PICKUP,
                        location = delivery.route.origin
                    )
                )
            }
            if (!delivery.route.isDestinationReached) {
                add(
                    RouteStop(
                        deliveryId = delivery.id,
                        deliveryTitle = delivery.title,
                        type = StopType.DROPOFF,
                        location = delivery.route.destination
                    )
                )
            }
        }
    }

    // With no stops left the route is empty, costs zero and counts as confident.
    if (stops.isEmpty()) return OptimizedDeliveryRoute(stops = emptyList(), estimatedDistanceKm = 0.0, confident = true)

    val origin = plan.currentLocation.confirmedPoint()
    val hasConfidentCoordinateSet = origin != null && stops.all { it.location.confirmedPoint() != null }
    // The table has 2^n rows of n entries and the search takes about 2^n·n² steps, so more than 14
    // stops falls back to the unoptimized order.
    var optimized: OptimizedDeliveryRoute = if (!hasConfidentCoordinateSet || stops.size > 14) {
        OptimizedDeliveryRoute(stops = stops, estimatedDistanceKm = null, confident = false)
    } else {
        // Maps each delivery to its pickup's index in stops, which is also that pickup's bit in a
        // mask.
        val pickupByDelivery = stops
            .withIndex()
            .filter { it.value.type == StopType.PICKUP }
            .associate { it.value.deliveryId to it.index }

        fun canVisit(index: Int, visitedMask: Int): Boolean {
            val stop = stops[index]
            if (stop.type == StopType.PICKUP) return true
            val pickupIndex = pickupByDelivery[stop.deliveryId] ?: return true
            return (visitedMask and (1 shl pickupIndex)) != 0
        }

        // Shortest path over subsets of visited stops; a dropoff may only follow its pickup.
        val stopCount = stops.size
        val fullMask = (1 shl stopCount) - 1
        // cost[mask][last] is the shortest distance from the current location that visits exactly
        // the stops in mask and ends at last; previous holds the stop before last, or -1 for the
        // first stop.
        val cost = Array(1 shl stopCount) { DoubleArray(stopCount) { Double.POSITIVE_INFINITY } }
        val previous = Array(1 shl stopCount) { IntArray(stopCount) { -1 } }

        // Only stops legal from an empty mask are seeded, so a dropoff never starts the path while
        // its pickup is still pending.
        stops.indices.forEach { index ->
            if (canVisit(index, 0)) {
                cost[1 shl index][index] = haversineKm(origin!!, stops[index].location.confirmedPoint()!!)
            }
        }

        // Adding a bit always makes nextMask larger than mask, so ascending order finishes every
        // state before it is extended.
        for (mask in 1..fullMask) {
            for (last in stops.indices) {
                val current = cost[mask][last]
                if (!current.isFinite()) continue
                stops.indices.forEach { next ->
                    val bit = 1 shl next
                    if (mask and bit != 0 || !canVisit(next, mask)) return@forEach
                    val nextMask = mask or bit
                    val distance = current + haversineKm(
                        stops[last].location.confirmedPoint()!!,
                        stops[next].location.confirmedPoint()!!
                    )
                    if (distance < cost[nextMask][next]) {
                        cost[nextMask][next] = distance
                        previous[nextMask][next] = last
                    }
                }
            }
        }

        // The path is open, so its end is whichever stop gives the lowest full-mask cost.
        val endIndex = stops.indices.minByOrNull { cost[fullMask][it] } ?: 0
        val routeIndices = mutableListOf<Int>()
        var mask = fullMask
        var current = endIndex
        // Example for the order 0,2,1: start at 1 with mask 111, go to parent 2 with mask 101,
        // then to 0 with mask 001, whose parent is -1; reversing gives 0,2,1.
        while (current >= 0) {
            routeIndices += current
            val parent = previous[mask][current]
            mask = mask and (1 shl current).inv()
            current = parent
        }

        OptimizedDeliveryRoute(
            stops = routeIndices.reversed().map(stops::get),
            estimatedDistanceKm = cost[fullMask][endIndex],
            confident = true
        )
    }

    // Follow the plan's preferred stop order as long as every pickup still
    // comes before the dropoff of the same delivery.
    val preferredOrder = plan.preferredStopOrder
    if (preferredOrder.isNotEmpty()) {
        // Each delivery yields at most one stop per type, so these keys are unique; preferred keys
        // that match no current stop are dropped, as are repeats.
        val available = optimized.stops.associateBy { stopKey(it) }
        val preferredStops = preferredOrder.mapNotNull(available::get).distinctBy { stopKey(it) }
        if (preferredStops.isNotEmpty()) {
            val preferredKeys = preferredStops.map { stopKey(it) }.toSet()
            val remainingStops = optimized.stops.filterNot { stopKey(it) in preferredKeys }
            // Preferred stops come first in the given order, and the remaining stops keep the
            // optimized order.
            val candidate = preferredStops + remainingStops
            val activeByDelivery = candidate.groupBy(RouteStop::deliveryId)
            // A delivery with only one of the two stops passes; if any delivery fails, the
            // optimized route is kept.
            val pickupDropValid = activeByDelivery.values.all { deliveryStops ->
                val pickup = deliveryStops.indexOfFirst { it.type == StopType.PICKUP }
                val drop = deliveryStops.indexOfFirst { it.type == StopType.DROPOFF }
                pickup < 0 || drop < 0 || pickup < drop
            }
            if (pickupDropValid) {
                // Distance is summed leg by leg from the current location, or left null and
                // unconfident when a point is missing.
                val candidateIsCoordinateValid = origin != null &&
                    candidate.all { it.location.confirmedPoint() != null }
                val distance = if (candidateIsCoordinateValid) {
                    var cursor = origin!!
                    candidate.fold(0.0) { total, stop ->
                        val point = stop.location.confirmedPoint()!!
                        total + haversineKm(cursor, point).also { cursor = stop.location.confirmedPoint()!! }
                    }
                } else null
                optimized = OptimizedDeliveryRoute(
                    stops = candidate,
                    estimatedDistanceKm = distance,
                    confident = candidateIsCoordinateValid
                )
            }
        }
    }
    return optimized
}

/**
 * Builds the delivery id and the stop type name joined by a colon, such as "<id>:PICKUP".
 */
private fun stopKey(stop: RouteStop): String = "${stop.deliveryId}:${stop.type.name}"
