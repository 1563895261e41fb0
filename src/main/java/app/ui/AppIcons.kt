package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared icons and button contents of the screens; Java reads them as fields.
object AppIcons {
    // the error-coloured confirm button of the history-clear prompt (ScreenContent)
    @JvmField val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("Borrar") }
}
