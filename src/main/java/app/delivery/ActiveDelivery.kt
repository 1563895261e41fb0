/*
 * Holds one tracked delivery: its route, payment and progress sit in the nested AnchorDelivery,
 * and past status changes sit in statusHistory.
 */
package app.delivery

/**
 * Only id, title, route, createdAtMillis and source are required; the other fields default to
 * empty, false or null.
 */
data class ActiveDelivery(
    @JvmField val id: String,
    val title: String,
    val route: AnchorDelivery,
    @JvmField val createdAtMillis: Long,
    val statusHistory: List<DeliveryStatusChange> = emptyList(),
    val source: DeliverySource,
    val linkedJourneyId: String? = null,
    val customerName: String = "",
    val needsReview: Boolean = false,
    val sourceAccountId: String = "",
    val sourceAccountLabel: String = "",
    val persistenceOwner: DeliveryPersistence? = null
)
