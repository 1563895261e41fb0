/*
 * Pairs one delivery's identity and stop type with the place to visit.
 */
package app.delivery

data class RouteStop(
    val deliveryId: String,
    val deliveryTitle: String,
    val type: StopType,
    @JvmField val location: DeliveryLocation
)
