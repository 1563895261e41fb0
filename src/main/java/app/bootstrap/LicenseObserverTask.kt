package app.bootstrap

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class LicenseObserverTask(private val application: RutaRentableApplication) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reacts only when the licence's diagnostic-data permission flips; kind 0 clears logs and
        // exports unless it is true.
        application.container.licenseManager.state
            .map { it.diagnosticDataCollectionAllowed }
            .distinctUntilChanged()
            .collect(StartupTask(application, 0))
    }
}
