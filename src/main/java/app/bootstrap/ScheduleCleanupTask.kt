/*
 * Copies each distinct, non-null work mode from the licence state into the data store through a
 * kind-1 StartupTask. Null modes are skipped and repeats ignored.
 */
package app.bootstrap

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class ScheduleCleanupTask(private val application: RutaRentableApplication) {
    suspend operator fun invoke(scope: CoroutineScope) {
        application.container.licenseManager.state
            .map { it.workMode }
            .filterNotNull()
            .distinctUntilChanged()
            .collect(StartupTask(application, 1))
    }
}
