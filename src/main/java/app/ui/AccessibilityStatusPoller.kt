package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AccessibilityStatusPoller(val context: Context, val enabledState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Runs until the scope is cancelled, and the delay is where cancellation takes effect.
        while (true) {
            enabledState.value = RuleTextFields.isAccessibilityEnabled(context)
            delay(1_000)
        }
    }
}
