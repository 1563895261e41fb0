/*
 * Feeds every multi-account coordinator state into a kind-2 StartupTask, which mirrors the
 * delegated licence into the licence manager.
 */
package app.bootstrap

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

internal class ForwardLicenseTask(private val application: RutaRentableApplication) {
    suspend operator fun invoke(scope: CoroutineScope) {
        StartupTask(application, 2)
            .also { application.container.multiAccountCoordinator.state.collect(it) }
    }
}
