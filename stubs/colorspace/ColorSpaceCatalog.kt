// Compose ui-graphics' ColorSpaces under the name geometry/ColorToRect uses: the space Color.VectorConverter
// animates in (Oklab).
package colorspace

import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

object ColorSpaceCatalog {
    val conversionSpace: ColorSpace get() = ColorSpaces.Oklab
}
