package app.diagnostics2

/**
 * What OCR of an offer's screenshot read by colour (OfferOverlayHandler mode 0): the pickup
 * distance in blue and the trip distance in green, with their texts and the higher colour
 * confidence. All empty when nothing qualified or the two reads were the same text.
 */
data class ToggleHandler(
    val pickupAcceptKilometers: Double? = null,
    val tripDistanceKilometers: Double? = null,
    val pickupAcceptText: String = "",
    val tripDistanceText: String = "",
    val colorConfidence: Double = 0.0,
)
