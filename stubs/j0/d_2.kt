// Shrunk androidx.compose.ui.geometry.Rect: a/b/c/d left/top/right/bottom, f isEmpty; real gives the real Rect.
@file:Suppress("ClassName")

package j0

import androidx.compose.ui.geometry.Rect

class d_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    constructor(r: Rect) : this(r.left, r.top, r.right, r.bottom)
    val real get() = Rect(a, b, c, d)
    fun f() = real.isEmpty
}
