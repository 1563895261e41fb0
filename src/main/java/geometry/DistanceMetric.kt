package geometry

import app.accessibility.zoom.haversineKm
import app.delivery.GeoPoint

/**
 * Great-circle distance between two points, in metres; the geocode metrics that record it
 * (nearestReferenceDistanceKm, candidateSpreadKm) divide it into kilometres.
 */
class DistanceMetric(private val kind: Int) {
    fun meters(from: GeoPoint, to: GeoPoint): Double = haversineKm(from, to) * 1000.0
}
