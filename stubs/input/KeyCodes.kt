// Compose's Key(nativeKeyCode) (androidx.compose.ui.input.key), under the name DownloadScreens uses.
package input

import androidx.compose.ui.input.key.Key

object KeyCodes {
    fun fromNativeKeyCode(nativeKeyCode: Int): Long = Key(nativeKeyCode).keyCode
}
