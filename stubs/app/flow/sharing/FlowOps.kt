// kotlinx.coroutines.flow operators under the name the callers use: buffer(flow, capacity), first(flow).
package app.flow.sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first

object FlowOps {
    fun <T> buffer(flow: Flow<T>, capacity: Int): Flow<T> = flow.buffer(capacity)

    suspend fun <T> first(flow: Flow<T>): T = flow.first()
}
