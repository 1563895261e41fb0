/*
 * Suspend function object that rewrites a shared time state with the current epoch milliseconds
 * once per second until its coroutine is cancelled.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class ClockTickerCoroutine(
    private val nowState: MutableState<Long?>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The first write happens only after one second, so the state keeps its prior value,
        // possibly null, until then.
        delay(1_000)
        while (true) {
            nowState.value = System.currentTimeMillis()
            delay(1_000)
        }
    }
}
