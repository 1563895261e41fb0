/*
 * Holds one geofence check: status, matched or nearest zone, and boundary distance.
 */
package app.accessibility.zoom

data class GeoFenceBoundaryEvaluation(
    val position: GeofenceStatus,
    val matchedZoneName: String? = null,
    val nearestZoneName: String? = null,
    val distanceToBoundaryMeters: Double? = null,
)
