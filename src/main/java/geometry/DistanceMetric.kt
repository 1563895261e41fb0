package geometry

import app.accessibility.zoom.haversineKm
import app.delivery.GeoPoint

/**
 * Great-circle distance between two points. Kind 0 measures in kilometres, the unit of the
 * geocode metrics that record it (nearestReferenceDistanceKm, candidateSpreadKm).
 */
class DistanceMetric(private val kind: Int) {
    fun meters(from: GeoPoint, to: GeoPoint): Double = haversineKm(from, to)
}
