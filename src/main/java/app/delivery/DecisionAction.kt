package app.delivery

/**
 * Declaration order fixes the ordinals, which pick the colour of a decision (OrderDetailCard).
 * Persisted by name.
 */
enum class DecisionAction {
    SHOW,
    IGNORE,
    HIDE,
    PAUSE_AUTOMATION,
    SEND_OFFER
}
