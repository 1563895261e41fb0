// androidx.compose.ui.geometry.Offset under its shrunk name: the packed x/y floats as a boxed value
// (FlowSource kind 2, a merged Compose animation collector).
package j0

class c_2(@JvmField val a: Long) {
    companion object {
        /** The y coordinate of a packed offset. */
        @JvmStatic
        fun e(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    }
}
