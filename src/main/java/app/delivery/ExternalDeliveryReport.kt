/*
 * Records one completed delivery, with its fare and distance when known, its payment status, and
 * its creation, pickup, delivering and completion timestamps in milliseconds.
 */
package app.delivery

data class ExternalDeliveryReport(
    val deliveryId: String,
    val title: String,
    val origin: String,
    val destination: String,
    val fare: Double?,
    val createdAtMillis: Long,
    val pickedUpAtMillis: Long?,
    val deliveringAtMillis: Long?,
    @JvmField val completedAtMillis: Long,
    val estimatedDistanceKm: Double?,
    val paymentStatus: PaymentStatus
)
