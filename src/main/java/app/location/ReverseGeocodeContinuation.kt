/*
 * Resumes GeocodeService.continueReverseGeocode after a suspension, with scope and source fields
 * for state kept across it; invokeSuspend stores the result, sets resultState's sign bit and
 * re-enters continueReverseGeocode with this object.
 */
package app.location

import app.delivery.SharedLocation
import app.service.GeocodeService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReverseGeocodeContinuation(
    private val host: GeocodeService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var resultState = 0
    var scope: GeocodeService? = null
    var source: SharedLocation? = null
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.resultState = this.resultState or Int.MIN_VALUE
        return host.continueReverseGeocode(this)
    }
}
