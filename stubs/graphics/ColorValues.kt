// Compose ui-graphics' Color under the name geometry/ColorToRect uses: its packed value, and in the companion
// Color's members in the static form its value class compiles to (convert, alpha, red, green, blue).
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace

class ColorValues(val value: ULong) {
    companion object {
        fun convert(value: ULong, colorSpace: ColorSpace): ULong = Color(value).convert(colorSpace).value
        fun alpha(value: ULong): Float = Color(value).alpha
        fun red(value: ULong): Float = Color(value).red
        fun green(value: ULong): Float = Color(value).green
        fun blue(value: ULong): Float = Color(value).blue
    }
}
