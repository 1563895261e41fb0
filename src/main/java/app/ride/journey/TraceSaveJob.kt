/*
 * Logs a technical event through the analytics logger. Any failure other than cancellation is only
 * written as a warning, so the caller carries on.
 */
package app.ride.journey

import android.util.Log
import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import java.util.concurrent.CancellationException

internal suspend inline fun traceSaveJob(application: RutaRentableApplication, trace: TechnicalEvent) {
    runCatching {
        application.container.analyticsLogger.log(trace)
    }.onFailure { error ->
        if (error is CancellationException) throw error
        Log.w(
            "RutaRentableCapture",
            "No se pudo guardar una traza; la automatización continúa",
            error
        )
    }
}
