package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rutarentable.app.RutaRentableApplication

// The record form's types (GeofenceScaffold): the first commit names them only in its parameters,
// so they carry no members beyond what the form reads and builds.
class VehicleRecordsRepository
class RenderPreferences
class VehicleActions
class RouteRecord

/** The form's values as saved (GeofenceScaffold's onSaved). */
data class VehicleRecord(val name: String, val code: String, val address: String, val note: String)

/**
 * GeofenceScaffold's rows: the four fields (read-only unless [editable]), then the buttons. Save
 * hands the trimmed values and the edited [routeRecord] to [onSaved]; delete hands them to [onDelete].
 */
fun LazyListScope.geofenceListItems(
    name: MutableState<String>,
    routeRecord: MutableState<RouteRecord?>,
    code: MutableState<String>,
    address: MutableState<String>,
    note: MutableState<String>,
    context: Context,
    actions: VehicleActions,
    application: RutaRentableApplication,
    render: RenderPreferences,
    repository: VehicleRecordsRepository,
    onBack: () -> Unit,
    onDelete: (VehicleRecord, RouteRecord?) -> Unit,
    onSaved: (VehicleRecord, RouteRecord?) -> Unit,
    editable: Boolean
) {
    // guess: the field labels
    for ((label, state) in listOf("Nombre" to name, "Código" to code, "Dirección" to address, "Nota" to note)) {
        item(label) { OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), enabled = editable, label = { Text(label) }) }
    }
    item("actions") {
        val record = VehicleRecord(name.value.trim(), code.value.trim(), address.value.trim(), note.value.trim())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onBack) { Text("Volver") }
            if (editable) {
                OutlinedButton({ onDelete(record, routeRecord.value) }) { Text("Eliminar") }
                Button({ onSaved(record, routeRecord.value) }, enabled = name.value.isNotBlank()) { Text("Guardar") }
            }
        }
    }
}
