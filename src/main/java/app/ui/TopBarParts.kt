package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delivery.DriverProfile
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The pieces the top bars' actions call (AppBarActions, TopBarActions).

/**
 * The home bar's refresh: asks the licence server for this device's licence again (InitAppDataTask).
 * runningAction names the action while it runs, so the button stays off. At the end resultState
 * holds the licence's message; when the answer offers an update, requestState opens the update
 * dialog, otherwise onMessage shows the licence's message.
 */
fun runProfileAction(
    onMessage: (String, String) -> Unit,
    profile: DriverProfile,
    requestState: MutableState<Boolean>,
    runningAction: MutableState<String?>,
    application: RutaRentableApplication,
    resultState: MutableState<String?>,
) {
    if (runningAction.value != null) return
    runningAction.value = "Actualizando licencia"
    CoroutineScope(Dispatchers.Main).launch {
        try {
            InitAppDataTask(application).invoke(this)
        } finally {
            val license = application.container.licenseManager.state.value
            resultState.value = license.message
            runningAction.value = null
            if (license.updateAvailable) requestState.value = true else onMessage("Licencia", license.message)
        }
    }
}

fun isBusy(state: MutableState<Boolean>): Boolean = state.value

fun isInProgress(state: MutableState<Boolean>): Boolean = state.value

/** The clear button's icon, a small spinner while busy. */
@Composable
fun ClearAction(busyState: MutableState<Boolean>) {
    if (busyState.value) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    else Icon(Icons.Filled.Clear, contentDescription = "Limpiar")
}

/** The list bar's delete button: raises the state that asks for confirmation. */
class OptionSelectHandler(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
