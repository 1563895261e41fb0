// Compose ui-unit's Density (density, fontScale, sp <-> dp) and the packed layout of its TextUnit (unit type in the
// high 32 bits, the float value's bits in the low 32) under the names app/units/DensityWithConverter uses.
package app.units

interface Density {
    val density: Float
    val fontScale: Float
    fun toPx(sp: Long): Float
    fun toSp(px: Float): Long
}

object TextSize {
    @JvmStatic
    fun typeOf(packed: Long): Long = packed and 0xFF00000000L

    @JvmStatic
    fun valueOf(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}

object TextSizeType {
    @JvmStatic
    fun same(type: Long, other: Long): Boolean = type == other
}
