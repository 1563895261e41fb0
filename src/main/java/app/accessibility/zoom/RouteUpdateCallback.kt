/*
 * Visits candidate routes one at a time and counts them. It keeps two winners in Ref cells shared
 * with whoever built it: the best route by the planner's comparison, and the best route whose
 * constraint check against the reference route returns no rejection reasons.
 */
package app.accessibility.zoom

import app.delivery.InsertionConstraints
import kotlin.jvm.internal.Ref

class RouteUpdateCallback(
    private val visitCount: Ref.LongRef,
    private val optimizer: RoutePlanner,
    private val bestRoute: Ref.ObjectRef<RouteSnapshot?>,
    private val referenceRoute: RouteSnapshot,
    private val delayMap: Map<String, Int>,
    private val maxDelayMinutes: Double,
    private val settings: InsertionConstraints,
    private val fallbackRoute: Ref.ObjectRef<RouteSnapshot?>
) : (RouteSnapshot) -> Unit {
    override fun invoke(route: RouteSnapshot) {
        visitCount.element += 1L
        if (optimizer.isBetter(route, bestRoute.element)) {
            bestRoute.element = route
        }
        val metrics = optimizer.evaluateConstraints(
            candidateRoute = route,
            referenceRoute = referenceRoute,
            delayMinutesByOrderId = delayMap,
            maxDelayMinutes = maxDelayMinutes,
            constraints = settings
        )
        // A route can become bestRoute yet never fallbackRoute, because only routes with no
        // rejection reasons compete for the fallback.
        if (metrics.rejectionReasons.isEmpty() && optimizer.isBetter(route, fallbackRoute.element)) {
            fallbackRoute.element = route
        }
    }
}
