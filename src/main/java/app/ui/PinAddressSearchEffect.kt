package app.ui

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
     * The calling scope is not used. Normalization is launched in viewModelScope, so it keeps
     * running after the caller's scope is cancelled.
     */
    suspend fun invoke(scope: CoroutineScope) {
        // Only the first 8 characters of the trimmed value are kept
        val query = state.value.pinSearch.query.trim().take(8)
        // Blank input and input equal to the stored home address never trigger normalization.
        if (query.isBlank() || viewModel.repository.profile.value.homeAddress == query) return
        viewModel.viewModelScope.launch { viewModel.normalizeProfile(query) }
    }
}
