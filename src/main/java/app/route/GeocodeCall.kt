/*
 * Runs the repository's pricing-config reverse geocode for one point and sets the shared flag true
 * only once that call returns.
 */
package app.route

import app.delivery.GeoPoint
import kotlin.jvm.internal.Ref

internal class GeocodeCall(
    private val repository: OrderRepository,
    private val point: GeoPoint,
    private val succeeded: Ref.BooleanRef,
) {
    suspend operator fun invoke(): String? {
        val result = repository.pricingConfig.reverseGeocode(point)

        succeeded.element = true
        return result
    }
}
