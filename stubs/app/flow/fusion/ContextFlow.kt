// kotlinx.coroutines.flow flowOn on a plain flow (ChannelFlowOperatorImpl(flow, context)) under the name the callers use.
package app.flow.fusion

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class ContextFlow<T>(flow: Flow<T>, context: CoroutineContext) : Flow<T> by flow.flowOn(context)
