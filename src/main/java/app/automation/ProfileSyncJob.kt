/*
 * Runs PreferencesMigration on the driver-profile DataStore inside one edit, so all of its changes
 * are committed together.
 */
package app.automation

import androidx.datastore.preferences.core.edit

class ProfileSyncJob(
    private val repository: DriverProfileRepository,
) {
    suspend fun run() {
        repository.application.driverProfileDataStore.edit { preferences ->
            with(PreferencesMigration(repository)) { preferences.invoke() }
        }
    }
}
