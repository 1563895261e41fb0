/*
 * Produces the body lambda handed to a Scaffold. The list fills the screen and applies the
 * Scaffold's insets as outer padding, then adds 16 dp inside the list and 12 dp between items. The
 * list's items come from a RideListBuilder, which is remembered so that recompositions changing
 * only state values reuse the same builder instance.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Contenido del Scaffold: una lista perezosa con relleno y separación fijos.
 * El contenido de la lista solo se vuelve a crear cuando cambian los datos que no son estados.
 */
fun SettingsScaffoldContent(
    rentalMode: MutableState<Boolean>,
    pricePerHour: MutableState<String>,
    minDistance: MutableState<String>,
    maxDistance: MutableState<String>,
    radius: MutableState<String>,
    serviceType: MutableState<String>,
    viewModel: ServiceReportSummary,
    title: String,
    profileItems: List<app.ia.IaReport>,
    ruleItems: List<app.ia.IaReport>,
    automationItems: List<app.negocio.NegocioReport>,
    serviceItems: List<app.ia.IaReport>,
    onBack: () -> Unit,
    onSave: () -> Unit,
    content: (Any?, Any?) -> Unit,
    enabled: Boolean,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    LazyColumn(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(paddingValues),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content =
            remember(
                enabled,
                viewModel,
                title,
                profileItems,
                ruleItems,
                automationItems,
                serviceItems,
                onBack,
                onSave,
                content,
            ) {
                // The state holders are passed as objects and are not remember keys, so value
                // changes never recreate the builder. If the caller swaps in a different
                // MutableState instance without changing any key, the remembered builder keeps the
                // earlier instance.
                RideListBuilder(
                    rentalMode,
                    pricePerHour,
                    minDistance,
                    maxDistance,
                    radius,
                    serviceType,
                    viewModel,
                    title,
                    profileItems,
                    automationItems,
                    ruleItems,
                    serviceItems,
                    onBack,
                    onSave,
                    content,
                    enabled,
                )
            },
    )
}
