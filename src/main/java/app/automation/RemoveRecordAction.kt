/*
 * Edit step that drops every stored journey whose id equals recordId, parsing and re-encrypting
 * through the JourneyRepository it is given.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

internal class RemoveRecordAction(
    private val store: JourneyRepository,
    private val recordId: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(scope: MutablePreferences) {
        val raw = scope[JourneyRepository.JOURNEYS_JSON_KEY].orEmpty()
        val records = store.parseJourneys(raw)
        val updated = records.filter { it.id != recordId }

        // When no journeys remain, the key is removed instead of storing an encrypted empty list.
        if (updated.isEmpty()) {
            scope.remove(JourneyRepository.JOURNEYS_JSON_KEY)
        } else {
            val output = store.toJson(updated)
            scope[JourneyRepository.JOURNEYS_JSON_KEY] = store.prefs.encrypt(output)
        }
    }
}
