package app.kotlin.sequences

import app.delivery.EstimatedRouteStop

/**
 * Writes an estimated stop as text for joinToString: kind 8 for the diagnostic's stop order
 * (title and stop type), kind 9 for the audit's repeat key ("deliveryId:TYPE").
 */
class RideScreenMapper(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(value: Any?): CharSequence {
        val stop = (value as EstimatedRouteStop).stop
        return when (kind) {
            8 -> "${stop.deliveryTitle} ${stop.type.name}"
            9 -> "${stop.deliveryId}:${stop.type.name}"
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
