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
        application.container.preferences.save(key)
    }
}
