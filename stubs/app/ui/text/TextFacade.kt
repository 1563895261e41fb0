// A thin design layer over material3 under the names RequestReportCard and ReportContentRenderer import
// (app.ui.text): Text, Switch, Button2, LocalTypography and LocalColors hand on to the real Text, Switch,
// Button and MaterialTheme.
package app.ui.text

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun Text(text: String, style: TextStyle = LocalTextStyle.current, color: Color = Color.Unspecified, fontWeight: FontWeight? = null) =
    androidx.compose.material3.Text(text, color = color, fontWeight = fontWeight, style = style)

@Composable
fun Switch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) = androidx.compose.material3.Switch(checked, onCheckedChange)

@Composable
fun Button2(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) = Button(onClick, content = content)

/** The text styles by role, read from MaterialTheme.typography. */
class Typography(val headline: TextStyle, val body: TextStyle, val caption: TextStyle, val label: TextStyle)

/** The colours by role, read from MaterialTheme.colorScheme. */
class Colors(val onSecondaryContainer: Color, val error: Color)

object LocalTypography {
    val current: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography.let { Typography(it.titleMedium, it.bodyMedium, it.bodySmall, it.labelMedium) }
}

object LocalColors {
    val current: Colors
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.let { Colors(it.onSecondaryContainer, it.error) }
}
