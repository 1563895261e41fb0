/*
 * Coroutine body that aligns the driver profile's work mode with the mode the license requires. It
 * reads both values from Compose state once and, only when they differ, hands the change to the
 * view model.
 */
package app.ui

import app.route.ProfileViewModel
import androidx.compose.runtime.MutableState
import app.delivery.DriverProfile
import app.delivery.LicenseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class ModeSyncCoroutine(
    private val viewModel: ProfileViewModel,
    private val licenseState: MutableState<LicenseState>,
    private val profileState: MutableState<DriverProfile>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Switch the profile to the required mode when it differs
        if (licenseState.value.hasRequiredMode() &&
            profileState.value.workMode != licenseState.value.requiredMode
        ) {
            // The mode is captured before launching, so the job applies the value seen at check
            // time even if licenseState changes afterwards.
            val mode = licenseState.value.requiredMode
            // Launched in viewModelScope rather than the given scope, so the update can outlive
            // the caller's composition.
            viewModel.viewModelScope.launch {
                viewModel.applyWorkMode(mode)
            }
        }
    }
}
