// Shrunk body of kotlinx.coroutines' SharingStarted.Lazily: waits for the first subscriber, then emits START once.
package H5

import app.flow.sharing.FlowEmitter
import app.flow.sharing.SharingCommand
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first

class b0_2(
    private val subscriptionCount: I5.H_2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowEmitter) -> Unit {
    override suspend fun invoke(emitter: FlowEmitter) {
        subscriptionCount.first { it > 0 }
        emitter.emit(SharingCommand.START)
    }
}
