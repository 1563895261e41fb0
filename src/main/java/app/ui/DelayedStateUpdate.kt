/*
 * A suspend function object that waits 220 ms, then shows the target section, then waits 80 ms
 * more and clears the loading marker, so the section is visible before loading ends.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedStateUpdate(
    private val target: AppSection,
    private val visibleState: MutableState<AppSection>,
    private val loadingState: MutableState<AppSection?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(220)
        visibleState.value = target
        delay(80)
        loadingState.value = null
    }
}
