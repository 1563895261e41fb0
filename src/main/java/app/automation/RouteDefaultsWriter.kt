/*
 * Writes a work mode's default ride settings into preferences being edited and marks that mode as
 * active.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.compose.core.RideStateFactory
import app.delivery.WorkMode

class RouteDefaultsWriter(
    private val workMode: WorkMode,
    private val repository: DriverProfileRepository,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsKeys.ACTIVE_WORK_MODE] = workMode.name

        val defaults = RideStateFactory.createRide(workMode)
        val storedCurrency = preferences[SettingsKeys.REGIONAL_CURRENCY]
        // A stored regional currency overrides the default currency; every other field comes from
        // createRide(workMode).
        val normalized = defaults.copy(currency = storedCurrency ?: RideStateFactory.createRide(workMode).currency)
        with(repository) {
            // savePreferences is an extension declared in the repository, so it needs the
            // with(repository) scope.
            preferences.savePreferences(normalized)
        }
    }
}
