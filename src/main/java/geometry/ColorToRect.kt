/*
 * Converts a color into the catalog's conversion color space and returns its channels as a Vector4
 * ordered alpha, red, green, blue.
 */
package geometry

import animation.Vector4
import colorspace.ColorSpaceCatalog
import graphics.ColorValues

object ColorToRect : (ColorValues) -> Vector4 {
    override fun invoke(color: ColorValues): Vector4 {
        with(ColorValues.convert(color.value, ColorSpaceCatalog.conversionSpace)) {
            return Vector4(ColorValues.alpha(this), ColorValues.red(this), ColorValues.green(this), ColorValues.blue(this))
        }
    }
}
