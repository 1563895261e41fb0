package app.delivery

/**
 * Persisted by name.
 */
enum class PaymentPayer {
    UNKNOWN
}
