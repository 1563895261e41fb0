package app.fields

import R.emit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delivery.DeliveryLocation
import app.ui.WrappedAction

/** The delivery form's address fields; Java calls them as static members. */
object DeliveryFields {
    /**
     * One point of a delivery: its address typed (onText), picked by GPS (onLocate) or on the map
     * (onPick with the label and the point so far). WrappedAction kinds 0 and 1 are its restart block.
     */
    @JvmStatic
    fun deliveryField(label: String, location: DeliveryLocation, onLocate: () -> Any?, onPick: (Any?, Any?) -> Any?, onText: (Any?) -> Any?, composer: R.p, changed: Int) {
        val c = composer.W(-1785240467)
        c.emit {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                OutlinedTextField(location.sourceText, { onText(it) }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton({ onLocate() }) { Text("GPS actual") } // guess
                    TextButton({ onPick(label, location) }) { Text("Elegir en el mapa") } // guess
                }
            }
        }
        c.t()?.d = WrappedAction(label, location, onLocate, onPick, onText, changed, 0)
    }
}
