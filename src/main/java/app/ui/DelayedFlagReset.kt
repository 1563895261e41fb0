package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Espera un instante, ejecuta la acción y siempre vuelve a poner la bandera en falso,
 * también si la espera o la acción fallan.
 */
fun DelayedFlagReset(
    block: () -> Unit,
    flag: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    try {
        // If the coroutine is cancelled during the 80 ms wait, block never runs, but the flag is
        // still reset.
        delay(80L)
        block()
    } finally {
        // This runs on normal completion, on an exception from block, and on cancellation.
        flag.value = false
    }
}
