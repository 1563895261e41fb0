/*
 * Resumes FlowSource.emit: each resumption stores the incoming result, sets the sign bit of label
 * while keeping its lower bits, and re-enters emit with this continuation.
 */
package app.automation

import app.flow.sharing.FlowSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReentryContinuation(private val owner: FlowSource, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
