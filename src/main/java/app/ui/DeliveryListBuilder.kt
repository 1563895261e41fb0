/*
 * Adds the items of a lazy delivery list to a LazyListScope. Passing an instance works wherever a
 * LazyListScope receiver lambda is expected. invoke reads uiState.value.availability,
 * inDriveInstalled and errorState.value to decide which items to add, so the list matches those
 * values at the moment invoke runs. The other MutableStates are not read here. They go unchanged
 * to the child item composables, which share them with one another.
 */
package app.ui

import android.content.Context
import app.delivery.DriverProfile
import app.delivery.LicenseState
import ids.PickerState
import app.settings.SpaceManager
import app.settings.SpaceSnapshot
import app.accessibility.zoom.SpaceAvailabilityState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Implements the function type directly, so the constructor's states and services are captured
 * once and reused on every invoke.
 */
class DeliveryListBuilder(
    private val uiState: MutableState<SpaceSnapshot>,
    private val orderState: MutableState<Any?>,
    private val locationState: MutableState<Any?>,
    private val routeState: MutableState<Any?>,
    private val stopsState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<Any?>,
    private val context: Context,
    private val repository: SpaceManager,
    private val navigator: PickerState,
    private val userInfo: DriverProfile,
    private val licenseInfo: LicenseState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) =
        scope.run {
            item { StatusHeader(uiState) }
            // The ready notice sits near the top. The pending or ready chain further down adds a
            // second notice near the bottom.
            if (uiState.value.availability.ready) {
                item { AppIcons.ReadyNotice() }
            }
            item {
                ProfileHeader(
                    licenseInfo = licenseInfo,
                    context = context,
                    uiState = uiState,
                    orderState = orderState,
                    locationState = locationState,
                )
            }
            item { OrderStateItem(orderState) }
            if (uiState.value.inDriveInstalled) {
                item { AppIcons.InDriveInstalledNotice() }
            }
            // The permission card and the route screen are added only while availability is not
            // ready, and they disappear once it becomes ready.
            if (!uiState.value.availability.ready) {
                item {
                    BackgroundPermissionCard(
                        context = context,
                        userInfo = userInfo,
                        navigator = navigator,
                    )
                }
                item {
                    RouteScreenItem(
                        repository = repository,
                        context = context,
                        routeState = routeState,
                        uiState = uiState,
                        stopsState = stopsState,
                        selectedState = selectedState,
                        errorState = errorState,
                    )
                }
            }
            // An error item appears for any non-null message, including an empty string.
            errorState.value?.let { message ->
                item {
                    ErrorMessageItem(message)
                }
            }
            // Pending takes precedence. If pending and ready are both true, only the pending items
            // appear here, although the ready notice near the top is still shown.
            // PROVISIONED_PARENT is checked only when neither flag is set.
            if (uiState.value.availability.pending) {
                item { PendingItem(pendingState) }
                item { AppIcons.PendingNotice() }
            } else if (uiState.value.availability.ready) {
                item { AppIcons.ReadyStatusNotice() }
            } else if (uiState.value.availability.state == SpaceAvailabilityState.PROVISIONED_PARENT) {
                item { AppIcons.ProvisionedParentNotice() }
            }
            // The footer is added on every invoke, always as the last item.
            item { AppIcons.ListFooter() }
        }
}
