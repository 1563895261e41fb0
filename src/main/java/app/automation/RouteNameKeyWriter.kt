/*
 * Marks a work mode as active in preferences being edited, writing only the mode's name.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.WorkMode

class RouteNameKeyWriter(private val workMode: WorkMode) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsKeys.ACTIVE_WORK_MODE] = workMode.name
    }
}
