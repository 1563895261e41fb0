/*
 * Classifies a point against drawn zones as INSIDE, BORDERLINE, OUTSIDE or INVALID_GEOFENCE. Each
 * zone with at least three vertices gets two results: a distance to its boundary in meters, from
 * edges projected onto a flat grid centred on the point, and a ray-casting containment test on raw
 * coordinates. The results are then reduced in order: the first INSIDE zone, else the nearest
 * BORDERLINE zone, else the nearest zone as OUTSIDE.
 */
package app.accessibility.zoom

import app.delivery.GeoPoint
import app.delivery.GeoZone
import kotlin.math.cos
import kotlin.math.hypot

class GeofenceMatcher {
    fun matchGeofence(
        point: GeoPoint,
        zones: List<GeoZone>
    ): GeoFenceBoundaryEvaluation {
        // Fewer than three points cannot enclose an area, so such zones are ignored.
        val drawnZones = zones.filter { it.points.size >= 3 }
        if (drawnZones.isEmpty()) {
            return GeoFenceBoundaryEvaluation(position = GeofenceStatus.INVALID_GEOFENCE)
        }
        val classifications = drawnZones.map { zone ->
            val polygon = zone.points
            // Seeding with the last vertex makes the first edge the closing one, so every side of
            // the ring is measured.
            var previous = polygon.last()
            val distance = polygon.minOfOrNull { current ->
                val start = projectToMeters(point, previous)
                val end = projectToMeters(point, current)
                previous = current
                val deltaX = end.x - start.x
                val deltaY = end.y - start.y
                val segmentLengthSquared = deltaX * deltaX + deltaY * deltaY
                if (segmentLengthSquared == 0.0) {
                    hypot(start.x, start.y)
                } else {
                    // t locates the nearest spot on the segment, clamped to its ends: for start
                    // (-10, 5) and end (10, 5), t = 200 / 400 = 0.5, giving hypot(0, 5) = 5 m.
                    val t = (-(start.x * deltaX + start.y * deltaY) / segmentLengthSquared)
                        .coerceIn(0.0, 1.0)
                    hypot(start.x + t * deltaX, start.y + t * deltaY)
                }
            } ?: Double.POSITIVE_INFINITY

            var inside = false
            var segmentStart = polygon.last()
            polygon.forEach { segmentEnd ->
                val crossesRay = (segmentEnd.latitude > point.latitude) !=
                    (segmentStart.latitude > point.latitude)
                if (crossesRay) {
                    val intersectionLongitude = point.longitude <
                        (
                            segmentStart.longitude - segmentEnd.longitude
                            ) *
                        (
                            point.latitude - segmentEnd.latitude
                            ) /
                        (
                            segmentStart.latitude -
                                segmentEnd.latitude
                            ) + segmentEnd.longitude
                    // An odd number of crossings east of the point leaves the flag true.
                    if (intersectionLongitude) inside = !inside
                }
                segmentStart = segmentEnd
            }

            // The 150 m band is tested before containment, so a point inside a zone but within 150
            // m of its edge is BORDERLINE, not INSIDE.
            val classification = when {
                distance <= 0.75 -> GeofenceStatus.BORDERLINE
                distance <= 150.0 -> GeofenceStatus.BORDERLINE
                inside -> GeofenceStatus.INSIDE
                else -> GeofenceStatus.OUTSIDE
            }
            ZoneClassification(
                zone = zone,
                position = classification,
                distanceMeters = distance
            )
        }
        classifications.firstOrNull {
            it.position == GeofenceStatus.INSIDE
        }?.let { zone ->
            return GeoFenceBoundaryEvaluation(
                position = GeofenceStatus.INSIDE,
                matchedZoneName = zone.zone.name,
                nearestZoneName = zone.zone.name,
                distanceToBoundaryMeters = zone.distanceMeters
            )
        }
        classifications
            .filter { it.position == GeofenceStatus.BORDERLINE }
            .minByOrNull { it.distanceMeters }
            ?.let { zone ->
                return GeoFenceBoundaryEvaluation(
                    position = GeofenceStatus.BORDERLINE,
                    nearestZoneName = zone.zone.name,
                    distanceToBoundaryMeters = zone.distanceMeters
                )
            }
        // drawnZones is non-empty here, so there is at least one classification to pick from.
        val nearestZone = classifications.minBy { it.distanceMeters }
        return GeoFenceBoundaryEvaluation(
            position = GeofenceStatus.OUTSIDE,
            nearestZoneName = nearestZone.zone.name,
            distanceToBoundaryMeters = nearestZone.distanceMeters
        )
    }

    private companion object {
        // Local flat projection around the origin, in meters
        fun projectToMeters(origin: GeoPoint, point: GeoPoint): LocalPoint {
            val earthRadiusMeters = 6_371_000.0
            val originLatitude = Math.toRadians(origin.latitude)
            // A step of 0.001° in latitude is about 111.2 m; longitude is scaled by the cosine of
            // the origin's latitude, so at 60° the same step east is about 55.6 m.
            return LocalPoint(
                Math.toRadians(point.longitude - origin.longitude) *
                    earthRadiusMeters *
                    cos(originLatitude),
                Math.toRadians(point.latitude - origin.latitude) *
                    earthRadiusMeters
            )
        }
    }
}
