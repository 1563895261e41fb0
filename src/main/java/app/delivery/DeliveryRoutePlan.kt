package app.delivery

/**
 * The defaults give an empty plan with no stops and storageHealthy set to true.
 */
data class DeliveryRoutePlan(
    val currentLocation: DeliveryLocation = DeliveryLocation(),
    val deliveries: List<DeliveryOrder> = emptyList(),
    val preferredStopOrder: List<Long> = emptyList(),
    val storageHealthy: Boolean = true
)
