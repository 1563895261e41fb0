/*
 * Holds offer form fields as text; fare, distances and rating start with preset values, places
 * empty.
 */
package app.route

data class OfferFormState(
    val fare: String = "5",
    val pickupKm: String = "1",
    val tripKm: String = "4",
    val passengerRating: String = "4.8",
    val origin: String = "",
    val destination: String = "",
)
