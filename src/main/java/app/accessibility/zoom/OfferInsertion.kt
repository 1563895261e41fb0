package app.accessibility.zoom

/** A normalized address text, as RideUtils.createAddress builds it. */
internal data class OfferInsertion(val normalized: String)
