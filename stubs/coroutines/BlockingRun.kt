// kotlinx.coroutines' runBlocking internals (the blocking coroutine's job and its states, CoroutineStart, the launch of
// its body and the blocking wait) under the names app/coroutine/RunBlockingLambda uses, handing on to a
// CompletableDeferred, launch and runBlocking.
@file:OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

typealias StartMode = CoroutineStart

/** A job state that is not final yet. */
interface Incomplete

/** The final state of a job that failed. */
class CompletedExceptionally(val cause: Throwable)

/** The scope the blocking body is launched in. */
object ClickResult {
    val INSTANCE: CoroutineScope get() = GlobalScope
}

/** The job of a blocking run: incomplete until its body completes it with a value or a failure. */
class BlockingJob(@Suppress("UNUSED_PARAMETER") active: Boolean) {
    private object Pending : Incomplete

    private val result = CompletableDeferred<Any?>()

    /** A parent's cancellation cancels this job; a job without a parent stands alone. */
    fun initParentJob(parent: Job?) {
        parent?.invokeOnCompletion { cause -> if (cause != null) result.completeExceptionally(cause) }
    }

    /** Pending, a CompletedExceptionally, or the value the body completed with. */
    fun state(): Any? {
        if (!result.isCompleted) return Pending
        val failure = result.getCompletionExceptionOrNull()
        return if (failure != null) CompletedExceptionally(failure) else result.getCompleted()
    }

    fun complete(value: Any?) = result.complete(value)

    fun completeExceptionally(cause: Throwable) = result.completeExceptionally(cause)

    suspend fun await(): Any? = result.await()
}

object CoroutineLauncher {
    fun launch(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, start, block)

    /** A final state other than a failure is the value itself. */
    fun unboxResult(state: Any?): Any? = state

    /** Blocks this thread until block, run in context, returns. */
    fun awaitBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? = runBlocking(context, block)
}
