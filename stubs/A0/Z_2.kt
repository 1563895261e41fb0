// Shrunk androidx.compose.ui.layout.ScaleFactorKt: i(size, scaleFactor) = Size * ScaleFactor (packed values).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A0

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.layout.times

object Z_2 {
    @JvmStatic
    fun i(size: Long, scaleFactor: Long): Long = (Size(size) * ScaleFactor(scaleFactor)).packedValue
}
