/*
 * Value object for one queued geocode lookup; useGoogleApi defaults to true when omitted.
 */
package app.ride.journey

import app.geocode.GeocodePurpose

data class QueuedGeocodeRequest(
    val key: String,
    val address: String,
    val normalizedAddress: String,
    val purpose: GeocodePurpose,
    val referencePoints: List<Any>,
    val contextRevision: Long,
    val useGoogleApi: Boolean = true
)
