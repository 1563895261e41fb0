package app.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** The back arrow of a top bar (ServiceReportSummaryDialog kind 0 gives kind 6); onBack runs on a tap. */
class NavigationIconContent(private val kind: Int, private val onBack: () -> Unit) {
    @Composable
    operator fun invoke(a: Any?, b: Int) {
        IconButton(onClick = onBack) { Icon(AppIcons.Back, contentDescription = "Volver") }
    }
}
