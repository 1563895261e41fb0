/*
 * Runs one DataStore edit on the journey store. A non-empty journey value that the repository's
 * prefs do not report as encrypted is replaced with its encrypted form. Empty or already encrypted
 * values stay unchanged.
 */
package app.automation

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

/** Encrypts stored journey JSON that is still kept in plain text. */
internal class PruneHistoryTask(
    private val store: JourneyRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val journeyStore = store.application.serviceJourneyDataStore
        journeyStore.edit { preferences ->
            val rawJson = preferences[JourneyRepository.JOURNEYS_JSON_KEY].orEmpty()
            if (rawJson.isNotEmpty() && !store.prefs.isEncrypted(rawJson)) {
                val encrypted = store.prefs.encrypt(rawJson)
                preferences[JourneyRepository.JOURNEYS_JSON_KEY] = encrypted
            }
        }
    }
}
