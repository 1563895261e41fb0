// Shrunk androidx.compose.ui names: d0.o_2 Modifier, d0.l_2 Modifier companion (l_2.a), d0.b_2 Alignment constants; ModifierWrapper/realModifier are the adapter helpers the other adapters share.
@file:Suppress("ClassName")

package d0

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Modifier. */
interface o_2 : Modifier

/** The empty Modifier; `a` is the instance the decompiled code starts chains from. */
class l_2 private constructor() : o_2, Modifier by Modifier {
    companion object { @JvmField val a = l_2() }
}

/** A real modifier handed back to decompiled code under the shrunk type. */
class ModifierWrapper(@JvmField val real: Modifier) : o_2, Modifier by real {
    override fun equals(other: Any?) = other is ModifierWrapper && other.real == real
    override fun hashCode() = real.hashCode()
}

fun realModifier(m: Modifier?): Modifier = when (m) {
    null, is l_2 -> Modifier
    is ModifierWrapper -> m.real
    else -> m
}

fun wrap(m: Modifier): o_2 = m as? o_2 ?: ModifierWrapper(m)

object b_2 {
    @JvmField val j: Alignment.Vertical = Alignment.Top
    @JvmField val k: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val l: Alignment.Horizontal = Alignment.Start
}
