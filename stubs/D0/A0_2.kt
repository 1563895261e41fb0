// Shrunk androidx.compose.ui.platform composition locals: j LocalHapticFeedback, d LocalClipboardManager,
// o LocalTextToolbar, each read as the shrunk type.
@file:Suppress("ClassName")

package D0

import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalTextToolbar

object A0_2 {
    @JvmField val j = R.X0_2<s0.a_2> { s0.b_2(LocalHapticFeedback.current) }
    @JvmField val d = R.X0_2<x0_2> { x0_2.Wrapper(LocalClipboardManager.current) }
    @JvmField val o = R.X0_2<e1_2> { e1_2.Wrapper(LocalTextToolbar.current) }
}
