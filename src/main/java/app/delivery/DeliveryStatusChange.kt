/*
 * Pairs a delivery status with a time recorded in milliseconds.
 */
package app.delivery

data class DeliveryStatusChange(
    val status: DeliveryStatus,
    val atMillis: Long
)
