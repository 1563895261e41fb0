package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedStateUpdate(
    private val target: ApiResponse,
    private val visibleState: MutableState<ApiResponse?>,
    private val loadingState: MutableState<Any?>,
) {
    /**
     * Shows target after 220 ms and clears loading 80 ms later, so both are briefly set together.
     */
    suspend fun run() {
        delay(220)
        visibleState.value = target
        delay(80)
        loadingState.value = null
    }
}
