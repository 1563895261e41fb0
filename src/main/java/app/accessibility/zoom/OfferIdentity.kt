package app.accessibility.zoom

/**
 * Keys identifying an offer: [stable] without its price values, [priced]
 * including them.
 */
internal data class OfferIdentity(
    val stable: String,
    val priced: String
)
