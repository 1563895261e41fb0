// Shrunk androidx.compose.ui.text.TextRange companion: a TextRange travels as its packed long (start << 32 | end);
// b = TextRange.Zero, f = reversed.
@file:Suppress("ClassName")

package L0

import androidx.compose.ui.text.TextRange

object I_2 {
    @JvmField val b = pack(TextRange.Zero)
    @JvmStatic fun f(range: Long) = unpack(range).reversed

    fun pack(r: TextRange) = (r.start.toLong() shl 32) or (r.end.toLong() and 0xFFFFFFFFL)
    fun unpack(range: Long) = TextRange((range shr 32).toInt(), range.toInt())
}
