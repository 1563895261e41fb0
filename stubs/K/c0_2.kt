// Shrunk facade of androidx.compose.foundation.text.selection.SelectionManagerKt (Compose-internal):
// a = Rect.containsInclusive(offset), c = LayoutCoordinates.visibleBounds(). Offsets travel packed (x << 32 | y).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package K

import androidx.compose.foundation.text.selection.containsInclusive
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.ui.geometry.Offset

/**
 * Offsets unpack as raw float bits, x in the high half and y in the low half, the same way Compose
 * packs an Offset.
 */
object c0_2 {
    @JvmStatic fun a(rect: j0.d_2, offset: Long) =
        rect.real.containsInclusive(Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())))
    @JvmStatic fun c(coordinates: A0.q_2) = j0.d_2(coordinates.real.visibleBounds())

    fun pack(o: Offset) = (o.x.toRawBits().toLong() shl 32) or (o.y.toRawBits().toLong() and 0xFFFFFFFFL)
}
