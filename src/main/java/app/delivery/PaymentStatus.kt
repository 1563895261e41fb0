package app.delivery

/**
 * Persisted by name.
 */
enum class PaymentStatus {
    UNKNOWN,
    PENDING_AT_ORIGIN,
    PAID_AT_ORIGIN,
    PENDING_AT_DESTINATION,
    PAID_AT_DESTINATION
}
