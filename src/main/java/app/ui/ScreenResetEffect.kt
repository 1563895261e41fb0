package app.ui

import app.delivery.LicenseState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScreenResetEffect(
    private val screenState: MutableState<LicenseState>,
    private val currentScreen: MutableState<AppSection>
) {
    suspend fun invoke(scope: CoroutineScope) {
        // While the licence allows no diagnostic data, DIAGNOSTICS and HISTORY are never kept open, and the screen
        // returns to CALCULATOR.
        if (!screenState.value.diagnosticDataCollectionAllowed && currentScreen.value in setOf(AppSection.DIAGNOSTICS, AppSection.HISTORY)) {
            currentScreen.value = AppSection.CALCULATOR
        }
    }
}
