// Compose ui-geometry Offset and Size read from their packed Long form, under the names app/license/LicenseStore.kt
// uses; they hand on to the real ui-util unpacking.
package geometry

import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

object OffsetBits {
    @JvmStatic fun x(packed: Long): Float = unpackFloat1(packed)
    @JvmStatic fun y(packed: Long): Float = unpackFloat2(packed)
}

object SizeBits {
    @JvmStatic fun width(packed: Long): Float = unpackFloat1(packed)
    @JvmStatic fun height(packed: Long): Float = unpackFloat2(packed)
}
