// Shrunk body of androidx.lifecycle's repeatOnLifecycle: runs block each time the lifecycle reaches STARTED, in a scope
// cancelled when it falls below STARTED, until it is destroyed.
package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class O_2(
    private val lifecycle: Lifecycle,
    private val block: suspend (CoroutineScope) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) }
    }
}
