// Shrunk kotlinx.coroutines FusibleFlow over the app's flow interface: a = fuse(context, capacity, onBufferOverflow),
// the same flow run in that context through that buffer.
package I5

import app.flow.sharing.FlowStart
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

interface x_2 {
    fun a(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FlowStart
}
