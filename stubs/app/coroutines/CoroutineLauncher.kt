// kotlinx.coroutines builders under the name the callers use: newJob = Job(), launch, runIn = withContext.
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineLauncher {
    fun newJob(): CompletableJob = Job()

    /**
     * Takes no start mode, so it always starts as CoroutineStart.DEFAULT, where launch also offers
     * LAZY.
     */
    fun launch(
        scope: kotlinx.coroutines.CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
    ): Job = scope.launch(context, block = block)

    suspend fun <R> runIn(context: CoroutineContext, block: suspend kotlinx.coroutines.CoroutineScope.() -> R): R = withContext(context, block)
}
