/*
 * DataStore edit step that removes only the journey JSON key from preferences.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearHistoryAction : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(scope: MutablePreferences) {
        scope.remove(JourneyRepository.JOURNEYS_JSON_KEY)
    }
}
