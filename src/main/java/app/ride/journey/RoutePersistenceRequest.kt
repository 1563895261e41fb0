/*
 * Bundles a journey with optional preferred insertion stops and an optional insertion evaluation,
 * plus a retain-completed-route flag.
 */
package app.ride.journey

import app.delivery.RouteInsertionEvaluation
import app.delivery.ServiceJourney

data class RoutePersistenceRequest(
    val journey: ServiceJourney,
    val preferredInsertionStops: List<Any>?,
    val retainCompletedRoute: Boolean,
    val insertionEvaluation: RouteInsertionEvaluation?
)
