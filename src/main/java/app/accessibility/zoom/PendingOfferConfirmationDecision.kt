/*
 * Holds whether an offer was confirmed, its matched fields, its age and the reason.
 */
package app.accessibility.zoom

internal data class PendingOfferConfirmationDecision(
    val confirmed: Boolean,
    val matchedFields: Set<OfferSpecificField>,
    val ageMillis: Long,
    val reason: String
)
