// Shrunk androidx.compose.ui.unit.DensityWithConverter (package-private in Compose): a real Density whose sp/dp
// conversions go through the given font-scale converter, so Density's own defaults (toPx of sp, toSp of Int and
// Float) reach it too (l_2 is the linear converter, also package-private there).
@file:Suppress("ClassName")

package X0

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.sp

class d_2(override val density: Float, override val fontScale: Float, private val converter: Y0.a_2) : b_2 {
    override fun Dp.toSp(): TextUnit = converter.convertDpToSp(value).sp
    override fun TextUnit.toDp(): Dp {
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return converter.convertSpToDp(value).dp
    }
}

class l_2(fontScale: Float) : Y0.a_2(object : FontScaleConverter {
    override fun convertSpToDp(sp: Float) = sp * fontScale
    override fun convertDpToSp(dp: Float) = dp / fontScale
})
