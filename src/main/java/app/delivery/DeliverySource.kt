package app.delivery

/**
 * Where a delivery of the route plan came from. Persisted by name; EXTERNAL is the default.
 */
enum class DeliverySource {
    INDRIVE,
    EXTERNAL
}
