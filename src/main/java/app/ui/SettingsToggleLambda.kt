/*
 * Applies a settings toggle to the app settings repository from a coroutine; SettingsToggleLambda
 * is the suspend job that wraps it. With automation active, quick service is set to the opposite
 * of the interactive state, so interactive true gives setQuickServiceActive(false). Otherwise,
 * automation is paused and then quick service is switched off.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.rutarentable.app.RutaRentableApplication

internal suspend fun settingsToggleLambda(application: RutaRentableApplication, automationActiveState: MutableState<Boolean>, interactiveActiveState: MutableState<Boolean>) {
    val repo = application.container.appSettings
    if (automationActiveState.value) {
        repo.setQuickServiceActive(!interactiveActiveState.value)
    } else {
        repo.setAutomationPaused(true)
        repo.setQuickServiceActive(false)
    }
}

/** LaunchBackgroundTask's job: settingsToggleLambda with the application and both states (the last argument is the continuation slot). */
class SettingsToggleLambda(
    private val application: RutaRentableApplication,
    private val automationActiveState: MutableState<Boolean>,
    private val interactiveActiveState: MutableState<Boolean>,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is not used. The work runs in whichever coroutine invokes this job.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = settingsToggleLambda(application, automationActiveState, interactiveActiveState)
}
