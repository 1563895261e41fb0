// Compose's key input (androidx.compose.ui.input.key) under the names KeyEventHandler uses: RetryPolicy is the
// KeyInputModifierNode interface, with the platform key event handed to its members; FocusEvent is Compose's KeyEvent.
package download.ui

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

typealias FocusEvent = KeyEvent

interface RetryPolicy : KeyInputModifierNode {
    fun onPreviewKeyEvent(event: android.view.KeyEvent): Boolean
    fun onKeyEvent(event: android.view.KeyEvent): Boolean

    override fun onPreKeyEvent(event: KeyEvent): Boolean = onPreviewKeyEvent(event.nativeKeyEvent)
    override fun onKeyEvent(event: KeyEvent): Boolean = onKeyEvent(event.nativeKeyEvent)
}
