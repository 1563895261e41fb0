// kotlinx.coroutines.flow merge(flows) (ChannelLimitedFlowMerge(flows, context, capacity, onBufferOverflow)) under the name the callers use.
package app.flow.sharing

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

class MergedFlow<T>(flows: Iterable<Flow<T>>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
    Flow<T> by flows.merge().buffer(capacity, onBufferOverflow).flowOn(context)
