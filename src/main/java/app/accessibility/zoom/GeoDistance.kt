package app.accessibility.zoom

import app.delivery.GeoPoint

/** Great-circle distance in km from this point to [other] (RideUtils.haversineDistance). */
internal fun GeoPoint.haversineDistance(other: GeoPoint): Double = RideUtils.haversineDistance(this, other)
