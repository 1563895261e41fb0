/*
 * Renders the fixed label, icon or card that goes in one slot of the order screen, chosen by an
 * integer id. Each companion constant builds a LocationActionSlots with a fixed id and calls it at
 * once, and invoke branches on that id. The scope argument is passed along but never read. Ids 0
 * through 9 have their own branches, and 10 or any other value falls through to the search row.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose.core.DestinationIcon
import app.compose.core.PersonIcons
import app.compose.core.SearchIcon

// Contents of the order screen's buttons and of its empty-orders card, chosen by id.
class LocationActionSlots(private val id: Int) {
    /**
     * Being an operator, invoke lets the constants write LocationActionSlots(n)(it). Because scope
     * is typed Any, a slot of any receiver type can forward its receiver unchanged.
     */
    @Composable
    operator fun invoke(scope: Any) {
        // Branches match by value, so 8 sitting before 7 has no effect on which content is shown.
        when (id) {
            0 -> androidx.compose.material3.Text("Canceló cliente", textAlign = androidx.compose.ui.text.style.TextAlign.Center)
            1 -> androidx.compose.material3.Text("Cancelé yo", textAlign = androidx.compose.ui.text.style.TextAlign.Center)
            2 -> androidx.compose.material3.Text("Otro", textAlign = androidx.compose.ui.text.style.TextAlign.Center)
            // The icon, an 8 dp spacer and the label are emitted as bare siblings with no
            // container of their own, so the slot that calls this decides how they are laid out.
            3 -> {
                androidx.compose.material3.Icon(DestinationIcon(), null)
                androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.size(8.dp))
                androidx.compose.material3.Text("Iniciar recorrido en Google Maps", fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
            }
            4 -> androidx.compose.material3.Text("Usar como mi ubicación actual")
            5 -> androidx.compose.material3.Text("Abrir permisos")
            6 -> androidx.compose.material3.Text("Descartar ubicación")
            // Unlike the button contents, this branch brings its own full-width Column, so it
            // draws the same card wherever it is placed.
            8 -> {
                androidx.compose.foundation.layout.Column(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 28.dp),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
                    horizontalAlignment = androidx.compose.ui.Alignment.Start
                ) {
                    // RoundedCornerShape(20) takes a percentage, so the 60 dp badge gets corners
                    // of 20% of 60 = 12 dp. Its content is the composable lambda held in
                    // OrderListSlots.emptyOrdersBadge.
                    androidx.compose.material3.Surface(
                        modifier = androidx.compose.ui.Modifier.size(60.dp),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(20),
                        color = androidx.compose.ui.graphics.Color(0xFFDDECF8),
                        content = OrderListSlots.emptyOrdersBadge
                    )
                    androidx.compose.material3.Text(
                        "Aún no tienes pedidos",
                        fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                        style = androidx.compose.material3.MaterialTheme.typography.titleMedium
                    )
                    androidx.compose.material3.Text(
                        "Agrega uno manualmente o comparte ubicaciones desde WhatsApp o Google Maps.",
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // This has the same icon, spacer and text layout as id 3, with a person icon in place
            // of the destination icon.
            7 -> {
                androidx.compose.material3.Icon(PersonIcons(), null)
                androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.size(8.dp))
                androidx.compose.material3.Text("Agregar pedido", fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
            }
            9 -> androidx.compose.material3.Text("Limpiar pedidos entregados")
            else -> {
                // Id 10 has no branch of its own and reaches this else, so the same search row
                // appears for any id that matches no branch.
                androidx.compose.material3.Icon(SearchIcon(), null)
                androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.size(8.dp))
                androidx.compose.material3.Text("Buscar con Google Places")
            }
        }
    }

    /**
     * Each constant is a composable lambda (what the tokens that hold them call) that shows the
     * content of its id; its id must match a branch in invoke, two constants with the same id
     * would render the same content.
     */
    companion object {
        @JvmField val cancelByClient: @Composable (Any) -> Unit = { LocationActionSlots(0)(it) }
        @JvmField val cancelBySelf: @Composable (Any) -> Unit = { LocationActionSlots(1)(it) }
        @JvmField val otherCancelReason: @Composable (Any) -> Unit = { LocationActionSlots(2)(it) }
        @JvmField val openMapsRoute: @Composable (Any) -> Unit = { LocationActionSlots(3)(it) }
        @JvmField val useAsCurrentLocation: @Composable (Any) -> Unit = { LocationActionSlots(4)(it) }
        @JvmField val openPermissions: @Composable (Any) -> Unit = { LocationActionSlots(5)(it) }
        @JvmField val discardLocation: @Composable (Any) -> Unit = { LocationActionSlots(6)(it) }
        @JvmField val addOrder: @Composable (Any) -> Unit = { LocationActionSlots(7)(it) }
        @JvmField val emptyOrdersCard: @Composable (Any) -> Unit = { LocationActionSlots(8)(it) }
        @JvmField val clearDeliveredOrders: @Composable (Any) -> Unit = { LocationActionSlots(9)(it) }
        /**
         * Uses 10 only to land in the else branch of invoke.
         */
        @JvmField val searchGooglePlaces: @Composable (Any) -> Unit = { LocationActionSlots(10)(it) }
    }
}
