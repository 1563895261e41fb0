/*
 * Rewrites the encrypted journey list inside a preferences edit: it drops inactive journeys older
 * than the window, removes any stored copy of the given journey and appends a freshly trimmed
 * copy.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.ServiceJourney

internal class PruneCacheLambda(private val windowMinutes: Int, private val store: JourneyRepository, private val entry: ServiceJourney) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(receiver: MutablePreferences) {
        val updated = System.currentTimeMillis()
        // The window is at least one minute, so windowMinutes 0 gives cutoff = now − 60,000 ms.
        val cutoff = updated - (windowMinutes.coerceAtLeast(1) * 60_000L)
        val journeys = store.parseJourneys(receiver[JourneyRepository.JOURNEYS_JSON_KEY].orEmpty())
        // Active journeys stay at any age; others stay only if their end time, or their start time
        // when unended, is at or after the cutoff.
        val keptJourneys = l5.f_2.W(59, journeys.filter { item -> item.isActive || (item.endedAtMillis ?: item.startedAtMillis) >= cutoff }.filterNot { item -> item.id == entry.id })
        val pinned = entry.copy(
            events = l5.f_2.W(300, entry.events),
            locations = l5.f_2.W(600, entry.locations)
        )
        // The given journey goes last, so it replaces its old entry rather than duplicating it.
        receiver[JourneyRepository.JOURNEYS_JSON_KEY] = store.prefs.encrypt(store.toJson(keptJourneys + pinned))
    }
    
}
