// Shrunk name of androidx.compose.foundation.layout.PaddingKt (padding modifiers; $default masks honoured).
@file:Suppress("ClassName")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import d0.o_2
import d0.realModifier
import d0.wrap

object b_2 {
    @JvmStatic fun h(m: Modifier?, all: Float): o_2 = wrap(realModifier(m).padding(all.dp))
    @JvmStatic fun h(m: Modifier?, all: Int): o_2 = h(m, all.toFloat())
    @JvmStatic fun g(m: Modifier?, values: PaddingValues): o_2 = wrap(realModifier(m).padding(values))
    @JvmStatic fun i(m: Modifier?, horizontal: Float, vertical: Float): o_2 =
        wrap(realModifier(m).padding(horizontal = horizontal.dp, vertical = vertical.dp))
    @JvmStatic fun j(m: Modifier?, horizontal: Float, vertical: Float, default: Int): o_2 =
        i(m, if (default and 1 != 0) 0f else horizontal, if (default and 2 != 0) 0f else vertical)
    @JvmStatic fun l(m: Modifier?, start: Float, top: Float, end: Float, bottom: Float, default: Int): o_2 {
        fun v(bit: Int, x: Float) = if (default and (1 shl bit) != 0) 0f else x
        return wrap(realModifier(m).padding(v(0, start).dp, v(1, top).dp, v(2, end).dp, v(3, bottom).dp))
    }
}
