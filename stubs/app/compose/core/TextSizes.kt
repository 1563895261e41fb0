// Compose ui-unit's TextUnit pack(unitType, value) under the name app/units/DensityWithConverter uses.
package app.compose.core

object TextSizes {
    @JvmStatic
    fun pack(value: Float, unitType: Long): Long = unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
