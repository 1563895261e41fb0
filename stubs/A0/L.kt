// Shrunk androidx.compose.ui.layout.ContentScale: a real ContentScale; a(src, dst) = computeScaleFactor (packed).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A0

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale

class L(@JvmField val real: ContentScale) : ContentScale by real {
    fun a(srcSize: Long, dstSize: Long): Long = real.computeScaleFactor(Size(srcSize), Size(dstSize)).packedValue
}
