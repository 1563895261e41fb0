// kotlinx.coroutines.flow flowOn on a fusible flow (FusibleFlow.fuse(context)) under the name the callers use.
package app.flow.fusion

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

object FusibleFlows {
    fun <T> fuse(flow: Flow<T>, context: CoroutineContext): Flow<T> = flow.flowOn(context)
}
