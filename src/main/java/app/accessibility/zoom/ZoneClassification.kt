/*
 * Ties a zone to a geofence position and a distance in meters.
 */
package app.accessibility.zoom

import app.delivery.GeoZone

internal data class ZoneClassification(
    internal val zone: GeoZone,
    internal val position: GeofenceStatus,
    internal val distanceMeters: Double
)
