package app.delivery

/**
 * Persisted by name.
 */
enum class PaymentCollectionPoint {
    UNKNOWN,
    ORIGIN,
    DESTINATION
}
