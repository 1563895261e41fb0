package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Button labels, cards and list items of the diagnostics, history and reports screens; Java reads them as fields.
internal object ScreenSlotContent {
    @JvmField val activateAccessibilityButton: @Composable RowScope.() -> Unit = { Text("Activar accesibilidad") }
    @JvmField val testFloatingButton: @Composable RowScope.() -> Unit = { Text("Probar botón flotante") }
    @JvmField val deleteLocalDiagnosticButton: @Composable RowScope.() -> Unit = { Text("Borrar diagnóstico local") }
    @JvmField val backButton: @Composable RowScope.() -> Unit = { Text("Volver") }
    @JvmField val activateAccessibilityOutlinedButton: @Composable RowScope.() -> Unit = { Text("Activar accesibilidad") }
    @JvmField val allowUnrestrictedBatteryButton: @Composable RowScope.() -> Unit = { Text("Permitir batería sin restricciones") }
    @JvmField val readOnlyReportsCard: @Composable ColumnScope.() -> Unit = {
        Text("Reportes en modo solo lectura", modifier = Modifier.padding(16.dp))
    }
    @JvmField val reportsIconItem: @Composable LazyItemScope.() -> Unit = { Icon(Icons.Filled.Assessment, "Reportes") }
    @JvmField val serviceProfitabilityItem: @Composable LazyItemScope.() -> Unit = { sectionHeader("Rentabilidad por servicio") }
    @JvmField val noServicesEmptyState: @Composable LazyItemScope.() -> Unit = {
        emptyState("Sin servicios registrados", "Los servicios aparecerán en esta sección.")
    }
    @JvmField val noExternalOrdersEmptyState: @Composable LazyItemScope.() -> Unit = {
        emptyState("Sin pedidos externos", "Los pedidos externos aparecerán en esta sección.")
    }
    @JvmField val deliveredButton: @Composable RowScope.() -> Unit = { Text("Ya entregué") }
    @JvmField val stillActiveButton: @Composable RowScope.() -> Unit = { Text("Sigue activo") }
    @JvmField val clientCancelledButton: @Composable RowScope.() -> Unit = { Text("Canceló cliente") }
    @JvmField val selfCancelledButton: @Composable RowScope.() -> Unit = { Text("Cancelé yo") }
    @JvmField val deleteButton: @Composable RowScope.() -> Unit = { Text("Eliminar") }
    @JvmField val cancelTextButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }
    @JvmField val dismissTextButton: @Composable RowScope.() -> Unit = { Text("Cerrar") }
    @JvmField val clearTechnicalDiagnosticButton: @Composable RowScope.() -> Unit = { Text("Borrar diagnóstico técnico") }
    @JvmField val clearDecisionsAndServicesButton: @Composable RowScope.() -> Unit = { Text("Borrar decisiones y servicios") }
    @JvmField val clearAllButton: @Composable RowScope.() -> Unit = { Text("Borrar todo") }
    @JvmField val eraseButton: @Composable RowScope.() -> Unit = { Text("Borrar") }
    @JvmField val cancelOutlinedButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }
    @JvmField val readOnlyHistoryCard: @Composable ColumnScope.() -> Unit = {
        Text("Historial en modo solo lectura", modifier = Modifier.padding(16.dp))
    }
    @JvmField val historyIconItem: @Composable LazyItemScope.() -> Unit = { Icon(Icons.Filled.History, "Historial") }
    // The four buttons of the export and support card (ExportSectionLambda): export, share, support, optional action.
    @JvmField val trailsAndAuditButton: @Composable RowScope.() -> Unit = { Text("Exportar recorridos y auditoría") }
    @JvmField val decisionsCsvButton: @Composable RowScope.() -> Unit = { Text("Compartir decisiones CSV") }
    @JvmField val fullDiagnosticButton: @Composable RowScope.() -> Unit = { Text("Diagnóstico completo") }
    @JvmField val markProblemButton: @Composable RowScope.() -> Unit = { Text("Marcar problema") }
    @JvmField val noWorkedServicesEmptyState: @Composable LazyItemScope.() -> Unit = {
        emptyState("Sin servicios trabajados", "Los servicios trabajados aparecerán en esta sección.")
    }
}
