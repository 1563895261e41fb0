package app.ui

import androidx.compose.runtime.MutableState

/**
 * A tap that writes a flag: kind 4 is the accessibility status bar's action (ServiceStatusContent kind 0), enabled only
 * while the service is connected, and switches the service off.
 */
class StateAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // guess: the first commit tells only that the button is enabled while connected
        state.value = false
    }
}
