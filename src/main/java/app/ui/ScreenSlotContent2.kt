/*
 * Holds ready-made composable slot lambdas, mostly fixed Spanish labels, that screens pass as
 * content to Material 3 buttons (RowScope), cards (ColumnScope) and lazy-list items
 * (LazyItemScope). Each top-level val is initialised once, so every call site reuses the same
 * lambda instance. @JvmField exposes them as static fields, and @file:JvmName sets the Java facade
 * class name to ScreenSlotContent2. The receiver type decides where a slot can be passed: RowScope
 * values fit a Button's content parameter and ColumnScope values fit a Card's. The lambdas hold no
 * state and can be used in any order.
 */
@file:JvmName("ScreenSlotContent2")

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.core.DestinationIcon
import app.compose.core.GuideIcon
import app.compose.core.LogoutIcon
import app.compose.core.OriginIcon
import app.compose.core.StatusIcon

// Reusable content slots for list items, buttons and cards.
@JvmField val servicesSectionItem: @Composable LazyItemScope.() -> Unit = { sectionHeader("Servicios trabajados") }
/**
 * Goes through the same sectionHeader helper as servicesSectionItem, so both headers share one
 * style and are meant for a LazyListScope item block.
 */
@JvmField val decisionsSectionItem: @Composable LazyItemScope.() -> Unit = { sectionHeader("Decisiones sobre ofertas") }
@JvmField val notNowButton: @Composable RowScope.() -> Unit = { Text("Ahora no") }
/**
 * emptyState receives the title first and the explanatory sentence second.
 */
@JvmField val emptyDecisionsItem: @Composable LazyItemScope.() -> Unit = {
    emptyState(
        "Sin decisiones registradas",
        "Las recomendaciones, ofertas e ignorados aparecerán en esta sección.",
    )
}
/**
 * The icon gets a null contentDescription, so screen readers announce only the "Origen" label; the
 * 6dp Spacer keeps the icon off the text.
 */
@JvmField val originSection: @Composable RowScope.() -> Unit = {
    Icon(OriginIcon, null); Spacer(Modifier.width(6.dp)); Text("Origen")
}
@JvmField val destinationSection: @Composable RowScope.() -> Unit = {
    Icon(DestinationIcon, null); Spacer(Modifier.width(6.dp)); Text("Destino")
}
@JvmField val understoodButton: @Composable RowScope.() -> Unit = { Text("Entendido") }
/**
 * Same content as understoodButton but a separate instance, so either can be edited without
 * touching the other.
 */
@JvmField val understoodDialogButton: @Composable RowScope.() -> Unit = { Text("Entendido") }
@JvmField val restoreButton: @Composable RowScope.() -> Unit = { Text("Restaurar") }
@JvmField val cancelButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }
@JvmField val saveButton: @Composable RowScope.() -> Unit = { Text("Guardar") }
@JvmField val restoreModeDefaultsButton: @Composable RowScope.() -> Unit = { Text("Restaurar valores predeterminados de este modo") }
@JvmField val exportButton: @Composable RowScope.() -> Unit = { Text("Exportar") }
@JvmField val importButton: @Composable RowScope.() -> Unit = { Text("Importar") }
/**
 * There is no Spacer here; the gap after the icon comes from the two leading spaces inside the
 * string.
 */
@JvmField val guideButton: @Composable RowScope.() -> Unit = {
    Icon(GuideIcon, null); Text("  Ver guía de todas las opciones")
}
/**
 * The 16dp padding sits on the Text itself because the ColumnScope receiver adds none.
 */
@JvmField val taxiHintCard: @Composable ColumnScope.() -> Unit = {
    Text(
        "En Taxi, si ninguna tarifa sugerida alcanza tu mínimo, la app usa el lápiz para escribir la menor tarifa rentable, redondeada según la moneda configurada. Antes de enviarla verifica nuevamente el importe.",
        modifier = Modifier.padding(16.dp),
    )
}
/**
 * An inner Column supplies the 16dp padding and 8dp gaps between lines; the first line is tinted
 * with the theme primary colour and the last is a smaller onSurfaceVariant note.
 */
@JvmField val activeModeCard: @Composable ColumnScope.() -> Unit = {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("ACTIVA", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
        Text("Libre: evalúa recogida, recorrido total, tarifa mínima y geocercas.")
        Text("Con pedidos: además protege el orden, desvío, retroceso y retraso de tu ruta.")
        Text(
            "No necesitas elegir ningún modo.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
/**
 * Reuses DestinationIcon; a single leading space in the label separates it from the icon.
 */
@JvmField val drawZonesButton: @Composable RowScope.() -> Unit = {
    Icon(DestinationIcon, null); Text(" Dibujar zonas en el mapa")
}
@JvmField val cancelSecondaryButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }
@JvmField val saveSecondaryButton: @Composable RowScope.() -> Unit = { Text("Guardar") }
@JvmField val addSegmentButton: @Composable RowScope.() -> Unit = { Text("+  Agregar nuevo tramo") }
@JvmField val reactivateAccessibilityButton: @Composable RowScope.() -> Unit = { Text("Reactivar en Accesibilidad") }
/**
 * The Row centres the icon vertically against the two-line text column, and the 12dp spacing
 * separates them.
 */
@JvmField val readOnlyAccountCard: @Composable ColumnScope.() -> Unit = {
    Row(
        Modifier.padding(18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tint is a fixed opaque ARGB literal rather than a colour-scheme value, so it stays
        // the same across light and dark themes.
        Icon(StatusIcon, null, tint = Color(0xFF5D3B86))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Cuenta secundaria · Solo lectura", fontWeight = FontWeight.SemiBold)
            Text(
                "La automatización, las reglas y las rutas se administran únicamente desde ENRUTA principal.",
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
/**
 * Outlined variant with an icon, an 8dp Spacer and semibold text, whereas logoutButton below is
 * the plain text-only label.
 */
@JvmField val logoutOutlinedButton: @Composable RowScope.() -> Unit = {
    Icon(LogoutIcon, null); Spacer(Modifier.width(8.dp)); Text("Cerrar sesión", fontWeight = FontWeight.SemiBold)
}
@JvmField val logoutButton: @Composable RowScope.() -> Unit = { Text("Cerrar sesión") }
@JvmField val cancelTextButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }
@JvmField val closeButton: @Composable RowScope.() -> Unit = { Text("Cerrar") }
@JvmField val recheckButton: @Composable RowScope.() -> Unit = { Text("Comprobar nuevamente") }
@JvmField val continueButton: @Composable RowScope.() -> Unit = { Text("Continuar") }
/**
 * Only the label differs from continueButton; the text implies it is shown before an action that
 * takes the user into Android system screens.
 */
@JvmField val continueAndroidButton: @Composable RowScope.() -> Unit = { Text("Continuar en Android") }
