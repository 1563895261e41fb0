// Shrunk R8-merged lambda class of androidx.compose.ui.platform; kind 4 is a FlowCollector that stores each value
// in a MutableState (`collect { state.value = it }`). The other kinds are not named by the code and throw.
@file:Suppress("ClassName", "UNCHECKED_CAST")

package D0

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class x1_2(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        check(kind == 4) { "lambda kind $kind" }
        (target as MutableState<Any?>).value = value
    }
}
