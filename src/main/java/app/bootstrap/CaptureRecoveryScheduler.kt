package app.bootstrap

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The parent of the capture's pending recovery work (RideAccessibilityService's journey recovery); a
 * history clear (ServiceToggleAction) cancels what is pending, so no recovery writes back what was
 * just cleared.
 */
class CaptureRecoveryScheduler {
    val job = SupervisorJob()

    fun cancel() = job.cancelChildren()
}
