/*
 * Runs a suspend block on a new parentless BlockingJob, starting it undispatched with the
 * interceptor taken from the scope stored in `scope`, then blocks the calling thread until the job
 * completes. If the job has already completed, its result is unboxed and returned, or its failure
 * cause is rethrown. Otherwise the result comes from CoroutineLauncher.awaitBlocking. `scope` must
 * hold a CoroutineScope whose context has a ContinuationInterceptor before invokeSuspend is
 * called.
 */
package app.coroutine

import coroutines.BlockingJob
import coroutines.ClickResult
import coroutines.CompletedExceptionally
import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import coroutines.Incomplete
import coroutines.StartMode
import kotlin.coroutines.ContinuationInterceptor

class RunBlockingLambda(block: suspend CoroutineScope.() -> Unit) {
    /**
     * Must be set to a CoroutineScope before invokeSuspend runs, or the cast in invokeSuspend
     * throws.
     */
    var scope: Any? = null

    val block: suspend CoroutineScope.() -> Unit

    init {
        this.block = block
    }

    fun invokeSuspend(): Any? {
        var returnValue: Any? = null

        // The `!!` throws if the scope's context has no ContinuationInterceptor.
        val interceptor: ContinuationInterceptor =
            ((this.scope as CoroutineScope).coroutineContext[ContinuationInterceptor]!!)

        val newJob = BlockingJob(true)
        newJob.initParentJob(null)

        CoroutineLauncher.launch(
            ClickResult.INSTANCE,
            interceptor,
            StartMode.UNDISPATCHED,
            RunBlockingBody(newJob, this.block)
        )

        while (true) {
            // If the job has already left the Incomplete state, its stored state is read directly
            // and the blocking wait is skipped.
            if (newJob.state() !is Incomplete) {
                val state = newJob.state()

                if (state is Incomplete) {
                    throw IllegalStateException("This job has not completed yet")
                } else if (state is CompletedExceptionally) {
                    // A failed job rethrows its original cause rather than a wrapper.
                    throw state.cause
                } else {
                    returnValue = CoroutineLauncher.unboxResult(state)

                    return returnValue
                }
            } else {
                // An InterruptedException from the wait is swallowed, and the loop re-checks the
                // job and waits again, so an interrupt never ends the call.
                try {
                    return CoroutineLauncher.awaitBlocking(
                        interceptor, AwaitJobCompletion(
                            newJob
                        )
                    )
                } catch (e: InterruptedException) {
                }
            }
        }
    }
}
