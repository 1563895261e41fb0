// Compose's PlatformTypefaces, GenericFontFamily, FontWeight and FontStyle under the names
// app/http/UrlConnectionStack.kt uses. GenericFamily and WeightSpec are the real classes; FontStyleBits compares
// FontStyle values; TypefaceProvider takes the style as its Int value (the real interface takes the inline class).
package typeface

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

typealias GenericFamily = GenericFontFamily

typealias WeightSpec = FontWeight

object FontStyleBits {
    fun isEqual(style: Int, other: Int): Boolean = FontStyle(style) == FontStyle(other)
}

interface TypefaceProvider {
    fun createDefault(weight: WeightSpec, style: Int): Typeface
    fun createNamed(family: GenericFamily, weight: WeightSpec, style: Int): Typeface
}
