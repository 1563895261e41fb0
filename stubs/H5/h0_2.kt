// Shrunk kotlinx.coroutines StateFlowImpl over the app's flow interfaces, handing on to a real MutableStateFlow:
// collecting emits the current value and each later distinct one; emitting sets the value.
package H5

import app.flow.sharing.FlowEmitter
import app.flow.sharing.StateSource
import kotlinx.coroutines.flow.MutableStateFlow

class h0_2(initialValue: Any?) : StateSource {
    private val state = MutableStateFlow(initialValue)

    override suspend fun run(emitter: FlowEmitter): Any? {
        state.collect { emitter.emit(it) }
    }

    override suspend fun emit(value: Any?): Any? {
        state.value = value
        return Unit
    }

    override fun getValue(): Any? = state.value
}
