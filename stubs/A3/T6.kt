// Shrunk androidx.compose.ui.unit.ConstraintsKt: h/g = constrainWidth/Height, b(maxWidth, maxHeight, mask) =
// Constraints(...) with its default mask (R8 dropped the always-0 minWidth/minHeight).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A3

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

object T6 {
    @JvmStatic fun h(width: Int, constraints: Long) = Constraints(constraints).constrainWidth(width)
    @JvmStatic fun g(height: Int, constraints: Long) = Constraints(constraints).constrainHeight(height)

    @JvmStatic
    fun b(maxWidth: Int, maxHeight: Int, mask: Int): Long = Constraints(
        maxWidth = if (mask and 2 != 0) Constraints.Infinity else maxWidth,
        maxHeight = if (mask and 8 != 0) Constraints.Infinity else maxHeight,
    ).value
}
