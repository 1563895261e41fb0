package app.delivery

/**
 * The order form's fields while it is open (OrderFormContent): the two points, the payment as
 * typed, the payment status and the notes. It can be saved once both pins are confirmed; the
 * names are only informative.
 */
data class OrderDraft(
    val origin: DeliveryLocation = DeliveryLocation(),
    val destination: DeliveryLocation = DeliveryLocation(),
    val payment: String = "",
    val paymentStatus: PaymentStatus = PaymentStatus.UNKNOWN,
    val notes: String = "",
) {
    fun canSave(): Boolean = origin.confirmedPoint() != null && destination.confirmedPoint() != null

    /** The delivery the draft describes (a new one plans from PLANNING); a payment that does not parse is left empty. */
    fun toAnchorDelivery(): AnchorDelivery = AnchorDelivery(
        origin = origin,
        destination = destination,
        payment = payment.trim().replace(',', '.').toDoubleOrNull(),
        paymentStatus = paymentStatus,
        notes = notes.trim(),
    )
}
