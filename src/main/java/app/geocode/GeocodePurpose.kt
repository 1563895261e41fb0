package app.geocode

/** Which stop of a route insertion an address is geocoded for; part of the cache key. */
enum class GeocodePurpose {
    INSERTION_PICKUP,
    INSERTION_DESTINATION,
}
