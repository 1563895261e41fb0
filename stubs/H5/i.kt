// Shrunk kotlinx.coroutines.flow.FlowCollector: c = emit.
package H5

import kotlinx.coroutines.flow.FlowCollector

interface i<T> : FlowCollector<T> {
    suspend fun c(value: T)

    override suspend fun emit(value: T) = c(value)
}
