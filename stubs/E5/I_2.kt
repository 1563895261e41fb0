// Shrunk kotlinx.coroutines builders facade: i = launch, m = withContext, a = SupervisorJob().
package E5

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object I_2 {
    /** launch$default(scope, context, start, block) with start left at DEFAULT; mask bit 1 = default context. */
    @JvmStatic
    fun i(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!, block = block)

    @JvmStatic
    suspend fun <T> m(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    @JvmStatic
    fun a(): CompletableJob = SupervisorJob()
}
