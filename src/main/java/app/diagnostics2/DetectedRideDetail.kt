package app.diagnostics2

/**
 * The offer detail screen of the ride app, as OfferParser.parseOfferDetail reads it (field order
 * is the parser's). RideCardContent2 shows it as the last recognised detail.
 */
data class DetectedRideDetail(
    val fare: Double,
    val currency: String,
    val pricePerKm: Double?,
    val pickupKm: Double?,
    val rideDistanceKm: Double?,
    val passengerRating: Double?,
    val completedRides: Int?,
    val origin: String,
    val destination: String,
    val comment: String,
    val paymentMethod: String,
    val category: String,
    val offerButtonText: String,
    val suggestedFares: List<Double>,
    val hasStops: Boolean,
    val rideDistanceEstimated: Boolean,
    val isRide: Boolean,
    val pickupMinutes: Int?,
    val rideMinutes: Int?,
    val clientName: String,
    val rideDistanceSource: LocationFix,
)
