package app.automation

import android.app.Application
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.compose.core.QuoteJsonParser
import app.delivery.TechnicalEvent
import app.security.CipherHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import org.json.JSONArray

class TechnicalEventsLoader(private val application: Application) {
    private val eventStore = CipherHelper("technical_events")

    suspend fun loadEvents(): List<TechnicalEvent> {
        val source = application.technicalEventStore.data
        // A failed read yields empty preferences, so loading returns an empty list instead of
        // throwing.
        val config = source.catch { emit(emptyPreferences()) }
        val preferences = config.first()
        val encrypted = preferences[eventsKey].orEmpty()
        // Oversized payloads are ignored instead of being parsed.
        if (encrypted.length > 1_500_000) return emptyList()
        // A null from decrypt is treated as an empty payload and becomes an empty array below.
        val plaintext = eventStore.decrypt(encrypted).orEmpty()

        return runCatching {
            val array = JSONArray(plaintext.ifBlank { "[]" })
            buildList {
                for (index in 0 until array.length()) {
                    // Entries the parser rejects are skipped; any JSON error drops the whole list
                    // via getOrDefault.
                    QuoteJsonParser.parseQuote(array.getJSONObject(index).toString())?.let { add(it) }
                }
            }
        }.getOrDefault(emptyList())
    }

    internal companion object {
        val eventsKey = stringPreferencesKey("events_json")
    }
}
