/*
 * Coroutine body that writes one user-triggered marker event to the application's analytics
 * logger. The event carries the current time, so a chosen moment can be found later when reviewing
 * the history.
 */
package app.ui

import com.rutarentable.app.RutaRentableApplication
import app.delivery.TechnicalEvent
import kotlinx.coroutines.CoroutineScope

internal class ManualMarkerCoroutine(
    private val application: RutaRentableApplication
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The event is built at call time, so its timestamp is when the coroutine runs, not when
        // it was created.
        application.container.analyticsLogger.log(
            TechnicalEvent(
                timestampMillis = System.currentTimeMillis(),
                screen = "USER",
                code = "USER_MARKER",
                message = "El usuario marcó manualmente este momento para revisión",
                runtimeState = "Marcador creado desde el historial"
            )
        )
    }
}
