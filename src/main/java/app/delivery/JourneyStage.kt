package app.delivery

/**
 * The six operational stages in the order a journey runs through them, then the four terminal
 * ones (TripStatusRules). Persisted by name.
 */
enum class JourneyStage {
    ACCEPTED,
    TO_PICKUP,
    ARRIVED_PICKUP,
    PICKED_UP,
    TO_DESTINATION,
    ARRIVED_DESTINATION,
    COMPLETED,
    CANCELLED,
    CANCELLED_SUSPECTED,
    CLOSED_UNKNOWN
}
