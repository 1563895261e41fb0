package app.delivery

/**
 * A zone drawn by the driver; points are the corners of its polygon in drawing order.
 */
data class GeoZone(
    @JvmField val name: String,
    @JvmField val type: ZoneType,
    @JvmField val points: List<GeoPoint>
)
