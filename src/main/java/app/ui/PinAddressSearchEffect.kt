package app.ui

import app.route.ProfileNameSaveAction
import app.route.ProfileViewModel
import app.delivery.LicenseState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PinAddressSearchEffect(
    private val viewModel: ProfileViewModel,
    private val state: MutableState<LicenseState>
) {
    /**
     * Brings the licence's regional currency into the profile. The calling scope is not used. The
     * save is launched in viewModelScope, so it keeps running after the caller's scope is cancelled.
     */
    suspend fun invoke(scope: CoroutineScope) {
        // Only the first 8 characters of the trimmed value are kept
        val query = state.value.regional.currencySymbol.trim().take(8)
        // A blank currency and one equal to the stored currency never trigger a save.
        if (query.isBlank() || viewModel.profileState.value.currency == query) return
        viewModel.viewModelScope.launch { ProfileNameSaveAction(viewModel, query).invoke() }
    }
}
