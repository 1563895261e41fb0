/*
 * Stores a whole driver profile in preferences being edited and marks its work mode as active,
 * using the repository's savePreferences extension.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.DriverProfile

class RouteNameWriter(
    private val profile: DriverProfile,
    private val repository: DriverProfileRepository,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsKeys.ACTIVE_WORK_MODE] = profile.workMode.name
        with(repository) {
            preferences.savePreferences(profile)
        }
    }
}
