package app.compose.core

import app.repository.EntryStore
import app.repository.MappingFunction

object RegistryUtils {
    /** Passes [key] to [store] together with a new [MappingFunction]. */
    suspend fun removeEntry(
        store: EntryStore,
        key: String
    ) {
        // A new MappingFunction(0) is built for every removal, so no state is shared between
        // calls.
        store.remove(key, MappingFunction(0))
    }
}
