// Shrunk androidx.compose.ui.graphics.painter.Painter: the real painter, wrapped; d = intrinsicSize (packed),
// c(scope, size, alpha, colorFilter) = draw.
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package p0

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter

class b_2(@JvmField val real: Painter) {
    fun d(): Long = real.intrinsicSize.packedValue

    fun c(scope: C0.L, size: Long, alpha: Float, colorFilter: k0.m_2?) =
        with(real) { scope.real.draw(Size(size), alpha, colorFilter?.real) }

    override fun toString() = real.toString()
}
