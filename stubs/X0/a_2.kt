// Shrunk androidx.compose.ui.unit.Constraints members on the packed value: a = copy (with its default mask),
// c/d = hasBoundedHeight/Width, e/f = hasFixedHeight/Width, g/h = maxHeight/Width, i/j = minHeight/Width.
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package X0

import androidx.compose.ui.unit.Constraints

object a_2 {
    @JvmStatic
    fun a(constraints: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long {
        val c = Constraints(constraints)
        return c.copy(
            if (mask and 1 != 0) c.minWidth else minWidth, if (mask and 2 != 0) c.maxWidth else maxWidth,
            if (mask and 4 != 0) c.minHeight else minHeight, if (mask and 8 != 0) c.maxHeight else maxHeight,
        ).value
    }
    @JvmStatic fun c(constraints: Long) = Constraints(constraints).hasBoundedHeight
    @JvmStatic fun d(constraints: Long) = Constraints(constraints).hasBoundedWidth
    @JvmStatic fun e(constraints: Long) = Constraints(constraints).hasFixedHeight
    @JvmStatic fun f(constraints: Long) = Constraints(constraints).hasFixedWidth
    @JvmStatic fun g(constraints: Long) = Constraints(constraints).maxHeight
    @JvmStatic fun h(constraints: Long) = Constraints(constraints).maxWidth
    @JvmStatic fun i(constraints: Long) = Constraints(constraints).minHeight
    @JvmStatic fun j(constraints: Long) = Constraints(constraints).minWidth
}
