/*
 * Decides whether an offer is acceptable from a driver's zones. First the origin must lie outside
 * every BLOCKED zone; then, when fixed-destination mode is on, the destination must lie inside a
 * FAVORITE zone. Each refusal records whether it is definitive, meaning a check actually ran, or
 * not, meaning data the check needed was missing. isInsidePolygon is the ray-casting test shared
 * by both steps.
 */
package app.accessibility.zoom

import app.delivery.DriverProfile
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.ZoneType

object RouteValidator {
    fun validateRoute(
        profile: DriverProfile,
        origin: GeoPoint?,
        destination: GeoPoint?
    ): OfferGeoFenceEvaluation {
        // Blocked zones are checked before the destination rules, so a blocked origin refuses the
        // offer even when fixed-destination mode is off.
        val blockedZones = profile.geoZones.filter { it.type == ZoneType.BLOCKED }
        if (blockedZones.isNotEmpty()) {
            // Without an origin the blocked check cannot run, so the offer is refused with
            // definitive = false.
            if (origin == null) {
                return OfferGeoFenceEvaluation(
                    allowed = false,
                    definitive = false,
                    reason = "No se pudo confirmar el origen para validar la zona bloqueada",
                    zoneType = ZoneType.BLOCKED,
                    expectedZoneNames = blockedZones.map(GeoZone::name)
                )
            }
            // Only the first blocked zone containing the origin is reported; a zone with fewer
            // than three points never contains it.
            val blockedHit = blockedZones.firstOrNull { isInsidePolygon(origin, it.points) }
            if (blockedHit != null) {
                return OfferGeoFenceEvaluation(
                    allowed = false,
                    definitive = true,
                    reason = "Origen dentro de una zona bloqueada",
                    blockedPickup = true,
                    zoneType = ZoneType.BLOCKED,
                    matchedZoneName = blockedHit.name,
                    expectedZoneNames = blockedZones.map(GeoZone::name)
                )
            }
        }

        // With the origin clear and fixed-destination mode off, nothing else limits the offer.
        if (!profile.fixedDestinationZoneEnabled) {
            return OfferGeoFenceEvaluation(allowed = true, definitive = true)
        }

        val returnZones = profile.geoZones.filter { it.type == ZoneType.FAVORITE }
        // Having no FAVORITE zone at all is treated as a missing setup rather than a confirmed
        // mismatch, hence definitive = false.
        if (returnZones.isEmpty()) {
            return OfferGeoFenceEvaluation(
                allowed = false,
                definitive = false,
                reason = "El modo de destino fijo no tiene una geocerca dibujada",
                zoneType = ZoneType.FAVORITE
            )
        }

        if (destination == null) {
            return OfferGeoFenceEvaluation(
                allowed = false,
                definitive = false,
                reason = "No se pudo confirmar el destino para validar la zona de regreso",
                zoneType = ZoneType.FAVORITE,
                expectedZoneNames = returnZones.map(GeoZone::name)
            )
        }

        val returnHit = returnZones.firstOrNull {
            isInsidePolygon(destination, it.points)
        }
        // definitive stays true here because the check ran and the destination fell outside every
        // return zone.
        if (returnHit == null) {
            return OfferGeoFenceEvaluation(
                allowed = false,
                definitive = true,
                reason = "Destino fuera de la zona fija de regreso",
                zoneType = ZoneType.FAVORITE,
                expectedZoneNames = returnZones.map(GeoZone::name)
            )
        }

        return OfferGeoFenceEvaluation(
            allowed = true,
            definitive = true,
            zoneType = ZoneType.FAVORITE,
            matchedZoneName = returnHit.name,
            expectedZoneNames = returnZones.map(GeoZone::name)
        )
    }

    /**
     * Casts a ray east from the point and flips the result at each edge it crosses. For a square
     * with (lat, lon) corners (0,0), (0,1), (1,1), (1,0) and point (0.5, 0.5), only the edge from
     * (0,1) to (1,1) crosses east of the point, at longitude 1, so the result is true.
     */
    fun isInsidePolygon(point: GeoPoint, polygon: List<GeoPoint>): Boolean {
        if (polygon.size < 3) return false
        var inside = false
        var previous = polygon.last()
        polygon.forEach { current ->
            val crossesLatitude = (current.latitude > point.latitude) != (previous.latitude > point.latitude)
            if (crossesLatitude) {
                val intersectionLongitude = (previous.longitude - current.longitude) * (point.latitude - current.latitude) /
                    (previous.latitude - current.latitude) + current.longitude
                if (point.longitude < intersectionLongitude) inside = !inside
            }
            previous = current
        }
        return inside
    }
}
