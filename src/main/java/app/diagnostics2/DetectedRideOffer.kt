package app.diagnostics2

/** One offer card of the ride app's offer list, as OfferParser.parseOffers reads it. */
data class DetectedRideOffer(
    val totalPrice: Double,
    val currencyLabel: String,
    val rideDistanceKm: Double?,
    val pickupDistanceKm: Double?,
    val clientRating: Double?,
    val clientRideCount: Int?,
    val origin: String,
    val destination: String,
    val description: String,
    val paymentMethods: List<String>,
    val hasStops: Boolean,
    val serviceType: String,
    val isRide: Boolean,
    val clientName: String,
)
