package app.accessibility.zoom

import app.delivery.DistanceRateBand
import app.delivery.SpecialServiceRule

/**
 * Desglose de la tarifa requerida, con la banda y la regla especial aplicadas.
 */
internal data class RequiredFareBreakdown(
    val requiredFare: Double,
    val distanceRate: Double,
    val distanceFare: Double,
    val timeFare: Double,
    val specialFare: Double,
    val appliedBand: DistanceRateBand?,
    val appliedSpecialRule: SpecialServiceRule?
)
