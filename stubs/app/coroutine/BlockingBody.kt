// The two lambdas of kotlinx.coroutines' runBlocking that app/coroutine/RunBlockingLambda names: the body, which
// completes the blocking job with its outcome, and the wait for that job.
package app.coroutine

import coroutines.BlockingJob
import kotlinx.coroutines.CoroutineScope

class RunBlockingBody(private val job: BlockingJob, private val block: suspend CoroutineScope.() -> Unit) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            scope.block()
            job.complete(Unit)
        } catch (e: Throwable) {
            job.completeExceptionally(e)
        }
    }
}

class AwaitJobCompletion(private val job: BlockingJob) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = job.await()
}
