// Shrunk androidx.compose.ui.Alignment: a real Alignment; a(size, space, layoutDirection) = align (packed IntSize in,
// packed IntOffset out).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package d0

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class c_2(@JvmField val real: Alignment) : Alignment by real {
    fun a(size: Long, space: Long, layoutDirection: LayoutDirection): Long =
        real.align(IntSize(size), IntSize(space), layoutDirection).packedValue

    override fun toString() = real.toString()
}
