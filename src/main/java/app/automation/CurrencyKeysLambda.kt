/*
 * Edit step that writes one currency code to the regional currency setting and to every work
 * mode's currency key.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.WorkMode

class CurrencyKeysLambda(
    private val key: String,
    private val repository: DriverProfileRepository,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        prefs: MutablePreferences,
    ) {
        prefs[SettingsKeys.REGIONAL_CURRENCY] = key
        // TAXI writes to the taxi_ prefixed key; every other mode writes the same plain key.
        WorkMode.entries.forEach { workMode ->
            prefs[DriverProfileRepository.stringKey(workMode, "currency")] = key
        }
    }
}
