// Adapter helper for layout.c_2: the real SizeKt functions whose JVM names are mangled (Dp parameters).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import d0.o_2
import d0.realModifier
import d0.wrap

object SizeBridge {
    @JvmStatic fun height(m: Modifier?, h: Float): o_2 = wrap(realModifier(m).height(Dp(h)))
    /** NaN stands for Dp.Unspecified, the default of heightIn. */
    @JvmStatic fun heightIn(m: Modifier?, min: Float, max: Float): o_2 = wrap(realModifier(m).heightIn(Dp(min), Dp(max)))
    @JvmStatic fun size(m: Modifier?, s: Float): o_2 = wrap(realModifier(m).size(Dp(s)))
}
