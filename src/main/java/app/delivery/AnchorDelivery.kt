/*
 * Describes a delivery's two endpoints, payment and progress, with derived flags that only read
 * the stored fields.
 */
package app.delivery

data class AnchorDelivery(
    @JvmField val origin: DeliveryLocation = DeliveryLocation(),
    @JvmField val destination: DeliveryLocation = DeliveryLocation(),
    val payment: Double? = null,
    val paymentStatus: PaymentStatus = PaymentStatus.UNKNOWN,
    val paymentPayer: PaymentPayer = PaymentPayer.UNKNOWN,
    val paymentCollectionPoint: PaymentCollectionPoint = PaymentCollectionPoint.UNKNOWN,
    val paymentConfirmedAtMillis: Long? = null,
    val promisedTime: String = "",
    @JvmField val notes: String = "",
    val status: DeliveryStatus = DeliveryStatus.PLANNING,
    val originVisitedAtMillis: Long? = null,
    val destinationVisitedAtMillis: Long? = null
) {
    /**
     * True only when both endpoints return a confirmed point, so a typed label alone is not
     * enough.
     */
    val hasCoordinates: Boolean
        get() = origin.confirmedPoint() != null && destination.confirmedPoint() != null

    /**
     * Whitespace-only labels count as missing, so both ends need visible text.
     */
    val hasAddresses: Boolean
        get() = origin.label.isNotBlank() && destination.label.isNotBlank()

    /**
     * A recorded origin visit time is enough; otherwise PICKED_UP, DELIVERING or DELIVERED also
     * count, e.g. DELIVERING with a null origin time gives true.
     */
    val isOriginReached: Boolean
        get() = originVisitedAtMillis != null ||
            status == DeliveryStatus.PICKED_UP ||
            status == DeliveryStatus.DELIVERING ||
            status == DeliveryStatus.DELIVERED

    /**
     * Only DELIVERED counts here, not DELIVERING.
     */
    val isDestinationReached: Boolean
        get() = destinationVisitedAtMillis != null || status == DeliveryStatus.DELIVERED
}
