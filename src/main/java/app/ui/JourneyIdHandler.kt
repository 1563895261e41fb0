/*
 * Takes a journey id and, unless the handler is read-only, launches a coroutine in the given scope
 * that runs PreferenceSaveEffect for that id.
 */
package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class JourneyIdHandler(
    private val isReadOnly: Boolean,
    private val scope: CoroutineScope,
    private val application: RutaRentableApplication
) : (String) -> Unit {
    override fun invoke(journeyId: String) {
        if (!isReadOnly) {
            scope.launch { PreferenceSaveEffect(application, journeyId).invoke(this) }
        }
    }
}
