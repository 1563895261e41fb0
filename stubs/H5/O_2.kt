// Shrunk kotlinx.coroutines.flow SafeFlow (flow { }) over the app's own flow interface: collecting runs block with the
// collector.
package H5

import app.flow.sharing.FlowEmitter
import app.flow.sharing.FlowStart

class O_2(private val block: suspend (FlowEmitter) -> Unit) : FlowStart {
    override suspend fun run(emitter: FlowEmitter): Any? {
        block(emitter)
        return Unit
    }
}
