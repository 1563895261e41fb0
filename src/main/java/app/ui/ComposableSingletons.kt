/*
 * Provides fixed Spanish-language Compose content that other screens plug into slots. RowScope
 * lambdas supply button labels, ColumnScope lambdas fill Card bodies, and LazyItemScope lambdas
 * are complete list items. Each lambda is stored once as a val on an object, so every access
 * returns the same instance. @JvmField exposes each one as a plain static field for JVM callers.
 * Nothing here holds state or reads parameters; each lambda only emits UI, and two card items draw
 * their bodies from CardContentLambdas.
 */
package app.ui

import A3.G5_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Takes no parameters, so its bold title and four bullet lines never change; it is used directly
 * and through safeScopeCard.
 */
@Composable
internal fun SafeScopePanel() {
    Card {
        // 18.dp insets the text from the Card edge and 8.dp separates each bullet line, matching
        // the 18.dp used by managedCopyCardContent.
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Alcance seguro de esta versión", fontWeight = FontWeight.Bold)
            Text("• Cada perfil conserva sus solicitudes y credenciales por separado.")
            Text("• Ninguna cuenta actúa si su accesibilidad no está autorizada.")
            // This line only describes the shared lock to the user; no locking or pausing happens
            // in this composable.
            Text("• Un bloqueo compartido impide que dos perfiles automaticen ofertas al mismo tiempo; la segunda cuenta se pausa automáticamente.")
            Text("• Cada tarjeta indica si pertenece a la cuenta principal o al Espacio ENRUTA.")
        }
    }
}

// Contenidos reutilizables para botones, tarjetas y elementos de listas.
internal object ComposableSingletons {
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so each of these
     * lambdas can be passed straight in as a button's content.
     */
    @JvmField val notNowTextButtonContent: @Composable RowScope.() -> Unit = {
        Text("Ahora no")
    }
    @JvmField val importRulesButtonContent: @Composable RowScope.() -> Unit = {
        Text("Importar reglas en esta cuenta")
    }
    @JvmField val deleteKeyButtonContent: @Composable RowScope.() -> Unit = {
        Text("Eliminar clave")
    }
    @JvmField val forceStopButtonContent: @Composable RowScope.() -> Unit = {
        Text("Forzar detención de inDrive")
    }
    @JvmField val reopenButtonContent: @Composable RowScope.() -> Unit = {
        Text("Volver a abrir inDrive")
    }
    @JvmField val createSpaceButtonContent: @Composable RowScope.() -> Unit = {
        Text("Crear Espacio ENRUTA")
    }
    @JvmField val clearRouteButtonContent: @Composable RowScope.() -> Unit = {
        Text("Vaciar ruta")
    }
    @JvmField val confirmCancellationButtonContent: @Composable RowScope.() -> Unit = {
        Text("Confirmar cancelación")
    }
    @JvmField val backButtonContent: @Composable RowScope.() -> Unit = {
        Text("Volver")
    }
    @JvmField val saveAndActivateButtonContent: @Composable RowScope.() -> Unit = {
        Text("Guardar y activar")
    }
    @JvmField val exportRulesButtonContent: @Composable RowScope.() -> Unit = {
        Text("Exportar reglas de esta cuenta")
    }
    @JvmField val stillActiveButtonContent: @Composable RowScope.() -> Unit = {
        Text("Sigue activo · conservar estado")
    }
    /**
     * The four trip-step labels are centered so that a label that wraps onto two lines stays
     * centered within its button.
     */
    @JvmField val pickedUpButtonContent: @Composable RowScope.() -> Unit = {
        Text("Ya recogí", textAlign = TextAlign.Center)
    }
    @JvmField val deliveredButtonContent: @Composable RowScope.() -> Unit = {
        Text("Ya entregué", textAlign = TextAlign.Center)
    }
    @JvmField val goingToOriginButtonContent: @Composable RowScope.() -> Unit = {
        Text("Voy al origen", textAlign = TextAlign.Center)
    }
    @JvmField val goingToDestinationButtonContent: @Composable RowScope.() -> Unit = {
        Text("Voy al destino", textAlign = TextAlign.Center)
    }

    /**
     * cancelButtonContent, secondaryCancelButtonContent and cancelCancellationButtonContent show
     * the same text but are separate fields, so editing one label leaves the other two unchanged.
     */
    @JvmField val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }
    @JvmField val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text("Confirmar")
    }
    @JvmField val secondaryCancelButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }
    @JvmField val cancelCancellationButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    /**
     * The ColumnScope receiver means this is passed as a Card's content; it lays out a row with an
     * icon on the left and a two-line text column, centered vertically.
     */
    @JvmField val managedCopyCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(18.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon and read only
            // the text beside it.
            Icon(G5_2.a(), contentDescription = null)
            // 4.dp keeps the title and its explanation closer together than the 12.dp gap between
            // the icon and the text.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Administrado por ENRUTA principal", fontWeight = FontWeight.Bold)
                Text(
                    "Esta copia es de solo lectura. No puede importar, exportar ni volver a guardar reglas de automatización.",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
    /**
     * Forms a whole lazy-list item with 20.dp rounded corners and a fixed container color; the
     * body comes from CardContentLambdas.lavenderCardContent.
     */
    @JvmField val lavenderCardItem: @Composable LazyItemScope.() -> Unit = {
        Card(
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFE8E2F4)),
            content = CardContentLambdas.lavenderCardContent
        )
    }
    /**
     * Card body with 16.dp padding and no title, shown as one paragraph of text.
     */
    @JvmField val profileRestoredCardContent: @Composable ColumnScope.() -> Unit = {
        Text(
            "El perfil que figuraba como creado ya no aparece en Android. ENRUTA corrigió el estado y permite crearlo nuevamente.",
            modifier = Modifier.padding(16.dp)
        )
    }
    /**
     * The container color is read from MaterialTheme when composed, so it follows the active color
     * scheme instead of a fixed value.
     */
    @JvmField val errorCardItem: @Composable LazyItemScope.() -> Unit = {
        Card(
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
            content = CardContentLambdas.errorCardContent
        )
    }
    /**
     * These three notices are bare Text items with no Card; this one uses bodySmall, while the
     * next two use bodyMedium.
     */
    @JvmField val creationConfirmationNoticeItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "La creación requiere tu confirmación en una pantalla oficial de Android. ENRUTA no puede omitirla ni crear el perfil silenciosamente.",
            style = MaterialTheme.typography.bodySmall
        )
    }
    @JvmField val readOnlyHintItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Para cambiar permisos, abrir inDrive o administrar esta cuenta, vuelve a ENRUTA principal.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
    @JvmField val readOnlyCopyNoticeItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "La copia de ENRUTA BOT con distintivo de trabajo funciona en modo solo lectura. Las reglas, la automatización y la ruta global se administran únicamente desde esta cuenta principal.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
    /**
     * Same shape and structure as lavenderCardItem, differing only in container color and in
     * drawing its body from CardContentLambdas.greenCardContent.
     */
    @JvmField val greenCardItem: @Composable LazyItemScope.() -> Unit = {
        Card(
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFE8EFE4)),
            content = CardContentLambdas.greenCardContent
        )
    }
    /**
     * The safe-scope panel as a lazy list item; the panel brings its own Card.
     */
    @JvmField val safeScopeCard: @Composable LazyItemScope.() -> Unit = {
        SafeScopePanel()
    }
    /**
     * Card body with a bold heading and a bodySmall explanation, spaced 4.dp apart inside 16.dp
     * padding.
     */
    @JvmField val protectedRouteCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text("Ruta protegida", fontWeight = FontWeight.Bold)
            Text(
                "No se pudo verificar el almacenamiento de pedidos. La automatización quedó bloqueada para no perder compromisos.",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
