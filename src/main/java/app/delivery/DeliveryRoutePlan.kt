/*
 * Route state: the current location, deliveries, preferred stop tokens and a storage flag, which
 * default to empty or true.
 */
package app.delivery

data class DeliveryRoutePlan(
    @JvmField val currentLocation: DeliveryLocation = DeliveryLocation(),
    val deliveries: List<ActiveDelivery> = emptyList(),
    // Tokens "<deliveryId>:<PICKUP|DROPOFF>".
    val preferredStopOrder: List<String> = emptyList(),
    val storageHealthy: Boolean = true
)
