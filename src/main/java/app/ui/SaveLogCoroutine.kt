/*
 * Coroutine body that logs one prepared technical event to the application's analytics logger.
 */
package app.ui

import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

internal class SaveLogCoroutine(
    private val application: RutaRentableApplication,
    private val entry: TechnicalEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching discards any exception, so a failing logger cannot crash the launching
        // coroutine, and the failure goes unreported.
        runCatching { application.container.analyticsLogger.log(entry) }
    }
}
