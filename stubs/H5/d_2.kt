// Shrunk kotlinx.coroutines.flow.internal.ChannelFlowBuilder (channelFlow {}): b = collect.
package H5

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class d_2<T>(val flow: Flow<T>) : Flow<T> by flow {
    constructor(block: suspend ProducerScope<T>.() -> Unit, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
        this(channelFlow(block).buffer(capacity, onBufferOverflow).flowOn(context))

    suspend fun b(collector: FlowCollector<T>) = flow.collect(collector)
}
