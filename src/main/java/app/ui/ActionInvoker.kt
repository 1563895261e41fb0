/*
 * Wraps one of two actions as an (Any) -> Unit callback chosen by kind, and enabled gates the two
 * branches in opposite ways.
 */
package app.ui

import app.delivery.WorkMode
import app.route.ProfileViewModel
import app.route.ReloadJourneyLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ActionInvoker(
    private val kind: Int,
    private val target: Any,
    private val enabled: Boolean
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            // Kind 0 ignores the argument and calls target only when enabled is true.
            0 -> if (enabled) (target as () -> Unit).invoke()
            else -> {
                val mode = value as WorkMode
                // Every other kind reloads only when enabled is false, using the profile view
                // model's scope.
                if (!enabled) {
                    val profile = target as ProfileViewModel
                    profile.viewModelScope.launch { ReloadJourneyLambda(profile, mode).invoke() }
                }
            }
        }
    }
}
