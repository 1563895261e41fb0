/*
 * Saves a name on the driver profile DataStore through DataStoreUpdater.edit, using a
 * CurrencyKeysLambda built from the cleaned text and the profile repository.
 */
package app.route

import app.automation.CurrencyKeysLambda
import app.automation.driverProfileDataStore
import app.compose.core.DataStoreUpdater

class ProfileNameSaveAction(

    private val viewModel: ProfileViewModel,
    private val name: String,

) {

    suspend operator fun invoke() {

        val repository = viewModel.profileRepository

        // Trimming happens before the 8-character cut, so "  Lima  " becomes "Lima"; input of only
        // spaces ends blank and is skipped below.
        val trimmed = name.trim().take(8)

        // Un valor vacío no se guarda.
        if (trimmed.isBlank()) {
            return
        }

        DataStoreUpdater.edit(
            repository.application.driverProfileDataStore,
            CurrencyKeysLambda(trimmed, repository),
        )
    }
}
