/*
 * Moves the selected section to match the route state's pending screen, PROFILE or ROUTE. It
 * changes nothing when there is no pending screen or when keepSelection is true.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.bootstrap.PendingScreen
import app.bootstrap.RouteState

internal suspend fun routeModeLambda(keepSelection: Boolean, routeState: MutableState<RouteState>, selectedSection: MutableState<AppSection>) {
    val value: PendingScreen? = routeState.value.pendingScreen
    if (value == null) {
        return
    }
    when (value) {
        PendingScreen.PROFILE -> {
            if (!keepSelection) {
                selectedSection.value = AppSection.PROFILE
            }
        }
        PendingScreen.ROUTE -> {
            if (!keepSelection) {
                selectedSection.value = AppSection.ROUTE
            }
        }
    }
}
