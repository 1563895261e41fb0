// Compose's getAndroidTypefaceStyle(FontWeight, FontStyle) (internal there), under the name
// app/http/UrlConnectionStack.kt uses: bold from W600 (Compose's Android bold) up, italic for the italic style,
// mapped to the platform's Typeface style as Compose does.
package shared

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object FontStyles {
    fun toTypefaceStyle(weight: FontWeight, style: Int): Int {
        val bold = weight >= FontWeight.W600
        val italic = FontStyle(style) == FontStyle.Italic
        return when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }
}
