package app.ui

import R.emit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.DeliveryLocation
import app.delivery.GeoPoint
import org.osmdroid.views.MapView

/**
 * ScreenContent3's card body: the point's title and address, the osmdroid map (ContentComposable)
 * where a tap moves the pin, and the buttons that go back or keep the pinned point
 * ([onSave] gets the tapped point, or [center] when none was tapped).
 */
class RideScreenContent(
    private val title: String,
    private val selected: R.c0_2<Any?>,
    private val center: GeoPoint,
    private val stateA: R.c0_2<*>,
    private val stateB: R.c0_2<*>,
    private val stateC: R.c0_2<*>,
    private val stateD: R.c0_2<*>,
    private val stateE: R.c0_2<*>,
    private val mapHolder: Array<MapView?>,
    private val target: R.c0_2<*>,
    private val onBack: () -> Unit,
    private val onSave: (GeoPoint) -> Unit,
    private val location: DeliveryLocation,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as R.p).emit {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(title, fontWeight = FontWeight.SemiBold)
                Text(location.label, style = MaterialTheme.typography.bodySmall)
                Box(Modifier.fillMaxWidth().height(220.dp)) {
                    ContentComposable(center, title, selected, stateA, stateB, stateC, stateD, stateE, mapHolder, target)
                        .invoke(R.p(currentComposer), 0)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onBack) { Text("Volver") } // guess
                    Button({ onSave(selected.value as? GeoPoint ?: center) }) { Text("Usar este punto") }
                }
            }
        }
        return Unit
    }
}
