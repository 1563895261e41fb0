/*
 * A composable that draws one of three pieces chosen by kind: a top app bar, one or two retention
 * number fields, or a checkbox row. The untyped state and content values are cast inside each
 * branch, so each kind needs values of matching types, or composition throws ClassCastException.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ServiceReportSummaryDialog(private val kind: Int, private val enabled: Boolean, private val state: Any?, private val content: Any?) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(a: Any?, b: Any?) {
        when (kind) {
            // Kind 0 uses content as the navigation click callback and gives enabled and the
            // Boolean state to ServiceStatusContent kind 0 for the actions slot.
            0 -> TopAppBar(title = AppIcons.topBarTitle, navigationIcon = { NavigationIconContent(6, content as () -> Unit).invoke(null, 0) }, actions = { ServiceStatusContent(0, enabled, state as MutableState<Boolean>).invoke(this, null, 0) })
            1 -> {
                val settings = state as MutableState<ProfileDraft>
                // The minutes field is drawn only when enabled is true, while the days field below
                // always appears for kind 1.
                if (enabled) {
                    // Keyed on settings, remember keeps one lambda across recompositions; each
                    // edit copies the draft and replaces only the minutes text, storing the raw
                    // string.
                    NumericField(label = "Conservar diagn\u00f3stico (minutos)", value = settings.value.historyRetentionMinutes, onValueChange = remember(settings) { { value: String -> settings.value = settings.value.copy(historyRetentionMinutes = value) } }, help = "Recomendado: 120 minutos. Rango permitido: 15 a 1440.", footer = content as (androidx.compose.runtime.Composer, Int) -> Unit)
                }
                NumericField(label = "Conservar recorridos trabajados (días)", value = settings.value.journeyRetentionDays, onValueChange = remember(settings) { { value: String -> settings.value = settings.value.copy(journeyRetentionDays = value) } }, help = "Guarda localmente etapas y puntos GPS. Recomendado: 30 días. Rango permitido: 1 a 365.", footer = content as (androidx.compose.runtime.Composer, Int) -> Unit)
            }
            else -> Row(modifier = Modifier.padding(6.dp, 2.dp), verticalAlignment = Alignment.CenterVertically) {
                // The checked value comes only from enabled, so the box changes only when the
                // caller rebuilds this with a new value.
                Checkbox(checked = enabled, onCheckedChange = content as (Boolean) -> Unit)
                // weight(1f) lets the label take the width that the checkbox leaves.
                Text(state as String, modifier = Modifier.weight(1f))
            }
        }
    }
}
