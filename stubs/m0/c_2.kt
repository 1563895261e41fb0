// Shrunk androidx.compose.ui.graphics.drawscope.DrawContext (the real one, wrapped): c = size (packed); k = its
// transform, kept by R8 as a holder whose field a is the object translate is called on (T0.g_2).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package m0

import androidx.compose.ui.graphics.drawscope.DrawContext

class c_2(@JvmField val real: DrawContext) {
    @JvmField val k = Transform(T0.g_2(real.transform))

    fun c(): Long = real.size.packedValue

    class Transform(@JvmField val a: T0.g_2)
}
