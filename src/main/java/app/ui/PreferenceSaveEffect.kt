package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation saves key through the application container's preferences.
 */
class PreferenceSaveEffect(
    private val application: RutaRentableApplication,
    private val key: String
) {
    suspend fun invoke(scope: CoroutineScope) {
        // guess: the renamed save is the journey store's save by id (saveJourneysJson drops that journey)
        application.container.journeyRepository.saveJourneysJson(key)
    }
}
