/*
 * Resumes AndroidGeocoder.forwardGeocode after a suspension: invokeSuspend stores the result, sets
 * the sign bit of resultState and re-enters forwardGeocode with this object.
 */
package app.location

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RefineLocationContinuation(
    private val parser: AndroidGeocoder,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var resultState = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.resultState = this.resultState or Int.MIN_VALUE
        return parser.forwardGeocode(null, 0, this)
    }
}
