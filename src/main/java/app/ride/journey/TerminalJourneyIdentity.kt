/*
 * Holds a request id, route endpoints, customer name and optional fare.
 */
package app.ride.journey

data class TerminalJourneyIdentity(
    val requestId: String,
    val origin: String,
    val destination: String,
    val customerName: String,
    val fare: Double?
)
