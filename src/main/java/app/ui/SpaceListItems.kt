package app.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.accessibility.zoom.SpaceAvailabilityState
import app.delivery.DriverProfile
import app.delivery.LicenseState
import app.settings.MultiAccountCoordinatorState
import app.settings.SpaceManager
import app.settings.SpaceSnapshot
import app.ride.journey.UiActionRunner
import app.targets.TargetAppResolver
import ids.PickerState

// The items of the SPACE list (DeliveryListBuilder) that the first commit names but does not give; they show the
// space as SpaceManager read it from the device's profiles.

/** The section's title. */
@Composable
internal fun StatusHeader(uiState: MutableState<SpaceSnapshot>) {
    RouteScreens.spaceInfoBody()
}

/** The checks card (StatusChecksContent) over the snapshot, the coordinator's state and the refresh key. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ProfileHeader(licenseInfo: LicenseState, context: Context, uiState: MutableState<SpaceSnapshot>, orderState: MutableState<Any?>, locationState: MutableState<Any?>) {
    val checks = StatusChecksContent(licenseInfo, context, uiState, orderState as MutableState<MultiAccountCoordinatorState>, locationState as State<Int>)
    Card(shape = RoundedCornerShape(20.dp)) { with(checks) { invoke() } }
}

/** The coordinator's last word on the sync between the two copies, if it has one. */
@Composable
internal fun OrderStateItem(orderState: MutableState<Any?>) {
    val state = orderState.value as MultiAccountCoordinatorState
    if (state.message.isNotBlank()) Text(state.message, style = MaterialTheme.typography.bodySmall)
}

/** While this copy lacks the location permission the space needs, the button that asks for it through [navigator]. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun BackgroundPermissionCard(context: Context, userInfo: DriverProfile, navigator: PickerState) {
    if (!RuleTextFields.hasLocationPermission(context)) {
        OutlinedButton({ (navigator as ActivityResultLauncher<String>).launch(Manifest.permission.ACCESS_FINE_LOCATION) }) { RouteScreens.locationPrompt() }
    }
}

/**
 * The safe stop of the ride app (ChecklistContent: the service's answer in [routeState], the stop running in
 * [stopsState], its message in [errorState], the stop opened in [selectedState]), reopening the ride app, and creating
 * the work profile, while Android allows it: the warning, the notice and Android's own confirmation screen.
 */
@Composable
@Suppress("UNCHECKED_CAST")
internal fun LazyItemScope.RouteScreenItem(
    repository: SpaceManager, context: Context, routeState: MutableState<Any?>, uiState: MutableState<SpaceSnapshot>,
    stopsState: MutableState<Any?>, selectedState: MutableState<Any?>, errorState: MutableState<String?>,
) = Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
    ChecklistContent(context, repository, routeState as R.c0_2<Any?>, stopsState as R.c0_2<Any?>, errorState as R.c0_2<String?>, selectedState as R.c0_2<Any?>)
        .invoke(R.p(androidx.compose.runtime.currentComposer), 0)
    // reopening the ride app (UiActionRunner.returnToInDrive), its message in the same state
    OutlinedButton({ UiActionRunner.returnToInDrive(TargetAppResolver(context), context, errorState) }, content = ComposableSingletons.reopenButtonContent)
    if (uiState.value.availability.state == SpaceAvailabilityState.AVAILABLE) {
        val launcher = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {}
        RouteScreens.separateProfileWarning()
        ComposableSingletons.creationConfirmationNoticeItem(this@RouteScreenItem)
        Button(
            {
                errorState.value = null
                // the code's own start (UiEventAction's last kind): the notice, then Android's confirmation through the launcher
                runCatching { UiEventAction(launcher, repository, selectedState, errorState as R.c0_2<*>, 5).invoke() }
                    .onFailure { errorState.value = "Android no permite crear el espacio en este teléfono." }
            },
            content = ComposableSingletons.createSpaceButtonContent,
        )
    }
}

@Composable
internal fun ErrorMessageItem(message: String) {
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
        Text(message, Modifier.padding(16.dp))
    }
}

/** What the pending request last reported, if anything. */
@Composable
internal fun PendingItem(pendingState: MutableState<Any?>) {
    (pendingState.value as? String)?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
}
