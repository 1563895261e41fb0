/*
 * Suspending block that logs one technical event through the container's analytics logger, but
 * only when the first emitted driver profile has history enabled.
 */
package app.bootstrap

import app.coroutines.CoroutineScope
import app.delivery.TechnicalEvent
import app.flow.sharing.FlowOps
import com.rutarentable.app.RutaRentableApplication

class AppStartupLambda(
    private val application: RutaRentableApplication,
    private val event: TechnicalEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (FlowOps.first(application.container.dataStore.profileFlow).historyEnabled) {
            application.container.analyticsLogger.log(event)
        }
    }
}
