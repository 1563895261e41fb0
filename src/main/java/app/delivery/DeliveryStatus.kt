package app.delivery

/**
 * Declaration order fixes the ordinals: 0–2 come before the pickup and 3–5 after it
 * (ServiceJourneyViewModel.withStatus). Persisted by name.
 */
enum class DeliveryStatus {
    PLANNING,
    // No caller names the second constant; only its place before TO_PICKUP is fixed.
    ACCEPTED,
    TO_PICKUP,
    PICKED_UP,
    DELIVERING,
    DELIVERED;

    /** Active orders are those not yet DELIVERED (the route card counts them the same way). */
    val isActiveRun: Boolean get() = this != DELIVERED
}
