/*
 * Carries one geocode lookup's inputs; its address, region hint, reference points and revision are
 * what AddressNormalizer.createCacheKey consumes.
 */
package app.geocode

import app.delivery.GeoPoint

data class SafeGeocodeRequest(
    val address: String,
    val purpose: GeocodePurpose,
    val referencePoints: List<GeoPoint>,
    val contextRevision: Long,
    val regionHint: String,
    val requireReferencePoints: Boolean
)
