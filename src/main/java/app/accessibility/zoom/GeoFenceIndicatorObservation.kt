/*
 * Records, per offer key, whether a geofence applies, its verdict and whether it is final, and
 * whether location or geocoding is ready.
 */
package app.accessibility.zoom

data class GeoFenceIndicatorObservation(
    val offerKey: String,
    val requiresGeoFence: Boolean,
    val definitive: Boolean,
    val allowed: Boolean,
    val currentLocationAvailable: Boolean,
    val geocodingPending: Boolean = false,
)
