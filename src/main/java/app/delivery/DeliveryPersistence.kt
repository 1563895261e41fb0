package app.delivery

/**
 * Which part of the app owns a delivery of the route plan.
 */
enum class DeliveryPersistence {
    LEGACY_JOURNEY
}
