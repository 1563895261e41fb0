package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
private fun ScreenResetLambda(
    resetEnabled: Boolean,
    screenState: MutableState<AppSection>
) {
    // Falls back to the calculator when the current section is not one of the allowed ones.
    LaunchedEffect(resetEnabled, screenState.value) {
        // When disabled, any section stays.
        if (resetEnabled) {
            if (screenState.value !in listOf(
                    AppSection.CALCULATOR,
                    AppSection.DIAGNOSTICS,
                    AppSection.HISTORY,
                    AppSection.REPORTS,
                    AppSection.SPACE
                )
            ) {
                // Writing CALCULATOR changes an effect key, so the effect runs once more, finds an
                // allowed section and stops.
                screenState.value = AppSection.CALCULATOR
            }
        }
    }
}
