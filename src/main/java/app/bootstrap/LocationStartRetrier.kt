/*
 * Turns each emitted count of active orders into a start or stop of persistent route tracking. The
 * shared IntRef holds the last count handled. Because of it, a stop event is logged only when
 * tracking previously had orders. A failed start is logged only when history is enabled, and it
 * still records the new count.
 */
package app.bootstrap

import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.data.location.RouteLocationTrackingService.RouteTrackingController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

internal class LocationStartRetrier(
    private val activeOrderCount: Ref.IntRef,
    private val application: RutaRentableApplication,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        startLocationTracking(activeCount = value)
    }

    suspend fun startLocationTracking(activeCount: Int) {
        // A zero or negative count means stop. For example, a previous count of 3 followed by 0
        // logs previousActiveOrderCount 3, then resets the ref to 0.
        if (activeCount <= 0) {
            // Only report the stop when tracking was running for earlier orders
            if (activeOrderCount.element > 0) {
                application.saveEvent(
                    TechnicalEvent(
                        timestampMillis = System.currentTimeMillis(),
                        screen = "LOCATION_COORDINATOR",
                        code = "LOCATION_TRACKING_STOP_REQUESTED",
                        message = "Se detuvo el GPS persistente porque no quedan pedidos activos",
                        metadata = mapOf(
                            "previousActiveOrderCount" to activeOrderCount.element.toString(),
                            "activeOrderCount" to "0",
                        ),
                    )
                )
            }
            // The stop is requested even when the stored count was already 0.
            RouteTrackingController.stopTracking(application)
            activeOrderCount.element = 0
            return
        }
        // Only the failure of the returned Result is inspected; on success the count is simply
        // recorded.
        val error = RouteTrackingController.startTracking(application, activeCount).exceptionOrNull()
        if (error == null) {
            activeOrderCount.element = activeCount
            return
        }
        // Reads just the first profile emission to decide whether the failure is written to
        // analytics.
        val profile = application.container.dataStore.profileFlow.first()
        if (profile.historyEnabled) {
            application.container.analyticsLogger.log(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    screen = "LOCATION_COORDINATOR",
                    code = "LOCATION_TRACKING_START_FAILED",
                    message = "Android no permitió iniciar el GPS persistente",
                    metadata = mapOf(
                        "activeOrderCount" to activeCount.toString(),
                        "error" to error.message.orEmpty(),
                    ),
                    runtimeState = error.javaClass.simpleName,
                )
            )
        }
        // The count is kept after a failed start, so a later zero still reports the stop.
        activeOrderCount.element = activeCount
    }
}
