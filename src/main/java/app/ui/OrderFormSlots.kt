/*
 * Supplies small pieces of order-form content, where each instance draws one fixed icon or label
 * chosen by slotIndex when invoked. The companion object holds one ready-made instance for each
 * index 0 through 7, so callers can pass them where composable content is expected without
 * building new ones. Index 7, and any other index without its own branch, draws the pickup point
 * label.
 */
package app.ui

import A3.Y4_2
import A3.k5_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Small composable contents used by the order form (icons and labels),
 * chosen by [slotIndex].
 */
class OrderFormSlots(val slotIndex: Int) {
    @Composable
    operator fun invoke() {
        // Indexes 0 and 4 take their vectors from Y4_2.a() and k5_2.a(). Index 0 keeps the icon's
        // default size, while indexes 3 and 4 set 30 dp and 22 dp.
        when (slotIndex) {
            0 -> Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Y4_2.a(),
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            1 -> Text(text = "Clave de Google Places")
            // This is the location permission rationale, and it tells the user to choose the
            // while-in-use option in the next dialog.
            2 -> Text(
                text = "MENSAJERO APP necesita tu ubicación para calcular la distancia hasta la recogida y mantener el GPS actualizado mientras tengas pedidos activos. En la siguiente ventana elige “Mientras la app está en uso”.",
            )
            3 -> Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Filled.Inventory2,
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = Color(0xFF17628A),
                )
            }
            4 -> Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = k5_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color(0xFF3E6500),
                )
            }
            // The close icon is the only slot with a contentDescription. The other icons pass
            // null, so accessibility services treat them as decorative.
            5 -> Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Cerrar formulario",
            )
            6 -> Text(text = "Nombre del pedido (opcional)")
            else -> Text(text = "Punto de recogida")
        }
    }

    /**
     * These are shared instances, one per slot. Each holds only its immutable index, so reusing
     * one anywhere draws the same content.
     */
    companion object {
        @JvmField val plainBoxedIcon = OrderFormSlots(0)
        @JvmField val placesKeyLabel = OrderFormSlots(1)
        @JvmField val locationRationale = OrderFormSlots(2)
        @JvmField val inventoryIcon = OrderFormSlots(3)
        @JvmField val smallBoxedIcon = OrderFormSlots(4)
        @JvmField val closeIcon = OrderFormSlots(5)
        @JvmField val orderNameLabel = OrderFormSlots(6)
        @JvmField val pickupPointLabel = OrderFormSlots(7)
    }
}
