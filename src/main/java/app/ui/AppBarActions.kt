package app.ui

import com.rutarentable.app.RutaRentableApplication
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.delivery.DriverProfile

@Composable
private fun RowScope.AppBarActions(
    requestState: MutableState<Boolean>,
    application: RutaRentableApplication,
    onMessage: (String, String) -> Unit,
    profile: DriverProfile,
    runningAction: MutableState<String?>,
    resultState: MutableState<String?>
) {
    // The lambda is rebuilt only when one of the four keys changes. runningAction and resultState
    // are not keys, so the state objects captured when the lambda was built keep being used.
    val onClick = remember(requestState, application, onMessage, profile) {
        {
            runProfileAction(onMessage, profile, requestState, runningAction, application, resultState)
        }
    }

    // Only one action may run at a time
    IconButton(
        onClick = onClick,
        enabled = runningAction.value == null
    ) {
        Icon(Icons.Rounded.Refresh, contentDescription = null)
    }
}

@Composable
private fun RowScope.SearchAppBarActions(
    onClearSearch: () -> Unit,
    serviceResults: List<*>,
    orderResults: List<*>,
    otherResults: List<*>,
    busyState: MutableState<Boolean>,
    progressState: MutableState<Boolean>
) {
    // Clearing is offered as soon as any of the three result lists has an entry, but never while
    // busy or in progress.
    val hasResults =
        serviceResults.isNotEmpty() || orderResults.isNotEmpty() || otherResults.isNotEmpty()

    IconButton(
        onClick = onClearSearch,
        enabled = hasResults && !isBusy(busyState) && !isInProgress(progressState)
    ) {
        ClearAction(busyState)
    }
}
