/*
 * Composable content that sums up request counts: a headline, then offer and discarded stat cards
 * side by side, then one line with the out-of-geofence and tariff-or-pickup counts, and finally a
 * hint about checking pins in Google Maps.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.text.LocalTypography
import app.ui.text.Text

class RequestReportCard(
    private val outOfGeofenceCount: Int,
    private val tariffOrPickupCount: Int,
    private val offerCount: Int,
    private val discardedCount: Int
) {
    @Composable
    fun ColumnScope.Content() {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("Informe de solicitudes", LocalTypography.current.headline)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Equal weights of 1f split the row width evenly between the two stat cards.
                StatCard("Ofertas", offerCount.toString(), Modifier.weight(1f))
                StatCard("Descartadas", discardedCount.toString(), Modifier.weight(1f))
            }
            Text(
                "Fuera de geocerca: $outOfGeofenceCount · Tarifa o recogida: $tariffOrPickupCount",
                LocalTypography.current.body
            )
            Text(
                "Abre Origen o Destino para revisar el pin en Google Maps. Si el registro antiguo no tiene coordenadas, Maps buscará la dirección capturada.",
                LocalTypography.current.caption
            )
        }
    }
}
