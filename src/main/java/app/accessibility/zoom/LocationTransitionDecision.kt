package app.accessibility.zoom

/** Speed evidence for a proposed GPS position advance. */
internal data class LocationTransitionDecision(
    val accepted: Boolean,
    val reason: String,
    val distanceKm: Double,
    val impliedSpeedKmh: Double
)
