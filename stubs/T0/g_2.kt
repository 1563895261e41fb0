// Shrunk androidx.compose.ui.graphics.drawscope.DrawTransform (the real one, wrapped): z = translate.
@file:Suppress("ClassName")

package T0

import androidx.compose.ui.graphics.drawscope.DrawTransform

class g_2(@JvmField val real: DrawTransform) {
    fun z(left: Float, top: Float) = real.translate(left, top)
}
