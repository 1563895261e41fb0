// Shrunk androidx.compose.ui.platform.ClipboardManager; Wrapper hands a real one over under the shrunk type.
@file:Suppress("ClassName")

package D0

import androidx.compose.ui.platform.ClipboardManager

interface x0_2 : ClipboardManager {
    class Wrapper(private val real: ClipboardManager) : x0_2, ClipboardManager by real
}
