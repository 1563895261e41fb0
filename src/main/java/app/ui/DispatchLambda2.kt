/*
 * Runs a two-argument call chosen by kind, casting the captured first and second values and the
 * arguments to what each branch needs; a mismatched type throws ClassCastException.
 */
package app.ui

import app.delivery.ActiveDelivery
import app.delivery.GeoPoint
import app.delivery.StopType
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DispatchLambda2(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) {
    /**
     * Any kind other than 4 or 5 takes the else branch, which sends the delivery id with a and b.
     */
    operator fun invoke(a: Any?, b: Any?): Any = when (kind) {
        4 -> {
            val phone = a as String
            val code = b as String
            (first as CoroutineScope).launch { ZoneSyncContinuation(second as RutaRentableApplication, phone, code).invoke(this) }
            Unit
        }
        // The Boolean passed is true only when second equals RoutePointType.ORIGIN.
        5 -> (first as (GeoPoint, Boolean, String, (GeoPoint) -> Unit) -> Unit)(a as GeoPoint, second == RoutePointType.ORIGIN, "Pin ajustado manualmente en el mapa", b as (GeoPoint) -> Unit)
        else -> (first as (String, StopType, Boolean) -> Unit)((second as ActiveDelivery).id, a as StopType, b as Boolean)
    }
}
