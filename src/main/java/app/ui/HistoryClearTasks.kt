package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The three history clears that ServiceToggleAction launches, one per HistoryClearScope; each
// clears what its scope's confirmation names and keeps the rest.

/** TECHNICAL: the technical traces and the last Accessibility captures; decisions and services stay. */
class ClearCaptureDataTask(
    private val application: RutaRentableApplication,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.container.analyticsLogger.clear()
        application.container.syncOrchestrator.clear()
    }
}

/** OPERATIONAL: decisions, journeys, the multi-order audit and the service reports; technical traces stay. */
class ClearRecoveryDataTask(
    private val application: RutaRentableApplication,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = application.container
        container.historyLog.clear()
        container.journeyRepository.clear()
        container.routeAuditLogger.clear()
        container.externalDeliveryReportRepository.clearReports()
    }
}

/** ALL: both of the above. */
class ClearAllDataTask(
    private val application: RutaRentableApplication,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ClearCaptureDataTask(application, null).invoke(scope)
        ClearRecoveryDataTask(application, null).invoke(scope)
    }
}
