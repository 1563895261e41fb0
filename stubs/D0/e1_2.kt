// Shrunk androidx.compose.ui.platform.TextToolbar; Wrapper hands a real one over under the shrunk type.
@file:Suppress("ClassName")

package D0

import androidx.compose.ui.platform.TextToolbar

interface e1_2 : TextToolbar {
    class Wrapper(private val real: TextToolbar) : e1_2, TextToolbar by real
}
