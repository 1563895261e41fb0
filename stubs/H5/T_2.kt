// Shrunk kotlinx.coroutines.flow.FlowKt operators: d(flow, capacity) = buffer, g = distinctUntilChanged; b = StateFlow's NONE marker.
package H5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged

object T_2 {
    @JvmStatic
    fun <T> d(flow: Flow<T>, capacity: Int): Flow<T> = flow.buffer(capacity)

    /** buffer on a channel flow stays a channel flow (kotlinx fuses them). */
    @JvmStatic
    fun <T> d(flow: d_2<T>, capacity: Int): d_2<T> = d_2(flow.flow.buffer(capacity))

    @JvmStatic
    fun <T> g(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /** StateFlow's NONE marker (private there): a state slot's value once claimed. */
    @JvmField
    val b: Any = Any()
}
