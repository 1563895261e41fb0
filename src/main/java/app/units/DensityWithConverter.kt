/*
 * Implements Density by handing sp and pixel conversion to a ScaleConverter. toPx accepts only
 * values whose packed unit type is Sp and throws otherwise, and toSp packs the converter's result
 * as Sp.
 */
package app.units

import app.compose.core.TextSizes
import font.scale.ScaleConverter

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: ScaleConverter
) : Density {
    // 4294967296L is the packed unit type for Sp.
    override fun toPx(sp: Long): Float {
        if (!TextSizeType.same(TextSize.typeOf(sp), 4294967296L)) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        return converter.spToDp(TextSize.valueOf(sp))
    }

    override fun toSp(px: Float): Long = TextSizes.pack(converter.dpToSp(px), 4294967296L)
}
