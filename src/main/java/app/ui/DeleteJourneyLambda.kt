/*
 * A suspending action that passes its stored journey row id, label and note to submitPayment on
 * the application container's license manager.
 */
package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

class DeleteJourneyLambda(
    private val application: RutaRentableApplication,
    private val journeyRowId: Long,
    private val label: String,
    private val note: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.container.licenseManager.submitPayment(journeyRowId, label, note)
    }
}
