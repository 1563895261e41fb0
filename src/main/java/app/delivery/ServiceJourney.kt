/*
 * Holds one service journey as an immutable record: the times it was started, offered, accepted,
 * paid for and ended, plus fare, route, customer and payment details. It also keeps the ordered
 * history of observed events and location samples. The journey counts as active until an end time
 * is set.
 */
package app.delivery

data class ServiceJourney(
    @JvmField val id: String,
    val requestId: String,
    @JvmField val startedAtMillis: Long,
    val offerSeenAtMillis: Long?,
    val offeredAtMillis: Long?,
    val acceptedAtMillis: Long?,
    val acceptedAtEvidence: EventSource,
    val endedAtMillis: Long?,
    val currentStage: JourneyStage,
    val confidence: String,
    val fare: Double?,
    val offeredFare: Double?,
    val origin: String,
    val destination: String,
    val customerName: String,
    val passengerRating: Double?,
    val completedRides: Int?,
    val category: String,
    val description: String,
    val paymentMethod: String,
    val paymentNote: String,
    val paymentPayer: PaymentPayer,
    val paymentCollectionPoint: PaymentCollectionPoint,
    val paymentConfirmedAtMillis: Long?,
    val pickupDistanceKm: Double?,
    val tripDistanceKm: Double?,
    val totalDistanceKm: Double,
    val lastObservedAtMillis: Long?,
    val lastHeartbeatAtMillis: Long?,
    val requiresReview: Boolean,
    val closureReason: String,
    val events: List<ServiceJourneyEvent>,
    val locations: List<JourneyLocationSample>
) {
    /**
     * Any non-null endedAtMillis, even zero, marks the journey finished.
     */
    val isActive: Boolean get() = endedAtMillis == null
}
