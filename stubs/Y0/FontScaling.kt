// Shrunk androidx.compose.ui.unit.fontscaling: a_2 FontScaleConverter (a real one under the shrunk type),
// b_2.a FontScaleConverterFactory.forScale.
@file:Suppress("ClassName")

package Y0

import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory

open class a_2(real: FontScaleConverter) : FontScaleConverter by real

object b_2 {
    @JvmStatic fun a(fontScale: Float): a_2? = FontScaleConverterFactory.forScale(fontScale)?.let { a_2(it) }
}
