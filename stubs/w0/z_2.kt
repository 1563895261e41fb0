// Shrunk androidx.compose.ui.input.pointer facade: a = Modifier.pointerInput(key, block).
@file:Suppress("ClassName", "UNCHECKED_CAST")

package w0

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

object z_2 {
    @JvmStatic fun a(modifier: Modifier?, key: Any?, block: Function2<*, *, *>): d0.o_2 =
        d0.wrap(d0.realModifier(modifier).pointerInput(key, block as suspend PointerInputScope.() -> Unit))
}
