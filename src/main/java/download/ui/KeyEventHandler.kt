/*
 * Forwards preview and regular key events to two separate optional callbacks, wrapping each event
 * in a FocusEvent; when a callback is unset, the event is reported as not consumed.
 */
package download.ui

import android.view.KeyEvent
import androidx.compose.ui.Modifier

class KeyEventHandler : Modifier.Node(), RetryPolicy {
  var onKeyEventCallback: ((FocusEvent) -> Boolean)? = null
  var onKeyEventLambda: ((FocusEvent) -> Boolean)? = null

  override fun onPreviewKeyEvent(event: KeyEvent): Boolean {
    return onKeyEventCallback?.invoke(FocusEvent(event)) ?: false
  }

  override fun onKeyEvent(event: KeyEvent): Boolean {
    return onKeyEventLambda?.invoke(FocusEvent(event)) ?: false
  }
}
