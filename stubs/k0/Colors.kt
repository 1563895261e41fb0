// Shrunk androidx.compose.ui.graphics names: k0.K_2 Color(long) factory, k0.u_2 boxed Color and its companion (constants, copy),
// k0.S_2 SolidColor; K_2.C is toAndroidRectF. Decompiled code passes colours as the packed long of the real Color; hand-written Kotlin passes Color.
@file:Suppress("ClassName")

package k0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toAndroidRectF

object K_2 {
    /** Color(0xAARRGGBB) as a packed Color value. */
    @JvmStatic fun d(argb: Long): Long = Color(argb).value.toLong()

    @JvmStatic fun C(rect: j0.d_2) = rect.real.toAndroidRectF()
}

/** A boxed Color (a = its packed value); the companion holds the constants and copy. */
class u_2(@JvmField val a: Long) {
    companion object {
        @JvmField val b: Long = Color.Black.value.toLong()
        @JvmField val c: Long = Color.White.value.toLong()
        /** color.copy(alpha = alpha). */
        @JvmStatic fun b(alpha: Float, color: Long): Long = b(alpha, Color(color.toULong())).value.toLong()
        @JvmStatic fun b(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
    }
}

/** SolidColor of a packed colour (Long) or a Color. */
class S_2(color: Any) {
    @JvmField val real = SolidColor(color as? Color ?: Color((color as Long).toULong()))
    override fun equals(other: Any?) = other is S_2 && other.real == real
    override fun hashCode() = real.hashCode()
}
