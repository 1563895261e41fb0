/*
 * Lays out the vehicle geofence detail content as a full-size lazy list inside the padding given
 * by an enclosing scaffold. Every dependency, callback and piece of hoisted text state is handed
 * to geofenceListItems, which supplies the rows.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rutarentable.app.RutaRentableApplication

@Composable
fun GeofenceScaffold(
    context: Context,
    repository: VehicleRecordsRepository,
    render: RenderPreferences,
    actions: VehicleActions,
    application: RutaRentableApplication,
    routeRecord: MutableState<RouteRecord?>,
    editable: Boolean,
    onBack: () -> Unit,
    onSaved: (VehicleRecord, RouteRecord?) -> Unit,
    onDelete: (VehicleRecord, RouteRecord?) -> Unit,
    name: MutableState<String>,
    code: MutableState<String>,
    address: MutableState<String>,
    note: MutableState<String>,
    innerPadding: PaddingValues
) {
    // innerPadding is applied as a modifier so the whole list clears the surrounding bars.
    // contentPadding only insets the items, so they can still scroll through that 16/8 dp margin.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The arguments are positional and their order differs from this function's own parameter
        // order, so any change must follow geofenceListItems' signature. The MutableState values
        // are passed as they are, so edits made through them reach the caller.
        geofenceListItems(
            name,
            routeRecord,
            code,
            address,
            note,
            context,
            actions,
            application,
            render,
            repository,
            onBack,
            onDelete,
            onSaved,
            editable
        )
    }
}
