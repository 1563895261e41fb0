package app.bootstrap

import kotlinx.coroutines.flow.MutableStateFlow

/** The screens the frame can be asked to open from outside it (RouteModeLambda switches to them). */
enum class PendingScreen { PROFILE, ROUTE }

/** A request to the frame: the screen to open next, or none. */
data class RouteState(val pendingScreen: PendingScreen? = null)

/**
 * The container's `controller`: code that holds only the Application asks the frame to open the
 * route (DismissNavigateAction 0); the frame hands the request to RouteModeLambda and clears it.
 */
class RouteStateController {
    val state = MutableStateFlow(RouteState())

    fun trigger() {
        state.value = RouteState(PendingScreen.ROUTE)
    }
}
