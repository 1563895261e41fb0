// Shrunk kotlinx.coroutines ChannelFlowOperatorImpl over the app's flow interface, handing on to kotlinx's buffer and
// flowOn: the upstream runs in the given context and reaches the collector through a buffer of the given capacity.
package I5

import app.flow.sharing.FlowEmitter
import app.flow.sharing.FlowStart
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class j(
    private val upstream: FlowStart,
    private val context: CoroutineContext,
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow,
) : FlowStart {
    override suspend fun run(emitter: FlowEmitter): Any? {
        flow<Any?> {
            val downstream = this
            upstream.run(object : FlowEmitter {
                override suspend fun emit(value: Any?): Any? {
                    downstream.emit(value)
                    return Unit
                }
            })
        }
            // -3 (an optional channel) takes the default buffer.
            .buffer(if (capacity == -3) Channel.BUFFERED else capacity, onBufferOverflow)
            .flowOn(context)
            .collect { emitter.emit(it) }
        return Unit
    }
}
