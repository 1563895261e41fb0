package app.release

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ParserResumeContinuation(
    private val owner: LicenseManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedOwner: LicenseManager? = null
    var result: Any? = null
    var resultState = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // Sets only the sign bit of resultState; the lower bits are left as they were.
        this.resultState = this.resultState or Int.MIN_VALUE
        val outcome = owner.sendSupportMessage(null, this)
        // A suspended marker is passed up unchanged; any other outcome is returned as the plain
        // value, which resumeWith hands to the completion as its success.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return outcome
    }
}
