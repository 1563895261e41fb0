package app.accessibility.zoom

/** The fields of an offer that a pending-offer confirmation compares. */
internal enum class OfferSpecificField {
    PRICE,
    PICKUP_DISTANCE,
    TRIP_DISTANCE,
    ORIGIN,
    DESTINATION,
    CLIENT_NAME,
    CLIENT_RATING,
    CLIENT_RIDES
}
