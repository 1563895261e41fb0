/*
 * Continuation for the suspending saveCompletedTrip. It keeps repository, delivery and the last
 * result across suspension points. On resumption it calls saveCompletedTrip again with itself, so
 * execution continues at the stored label.
 */
package app.route

import app.delivery.ActiveDelivery
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RouteContinuation(
    private val service: OrderRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var repository: OrderRepository? = null
    var delivery: ActiveDelivery? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit flags that the state machine resumes with the stored result
        label = label or Integer.MIN_VALUE
        return service.saveCompletedTrip(null, this)
    }
}
