// Shrunk androidx.compose.ui.geometry.Size members on the packed value: a = equals, b = height, d = width.
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package j0

import androidx.compose.ui.geometry.Size

object f_2 {
    @JvmStatic fun a(size: Long, other: Long) = Size(size) == Size(other)
    @JvmStatic fun b(size: Long) = Size(size).height
    @JvmStatic fun d(size: Long) = Size(size).width
}
