// androidx.datastore edit / updateData (DataStore<Preferences>) under the name the callers use.
package app.compose.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

object DataStoreUpdater {
    /** DataStore<Preferences>.edit(transform). */
    @JvmStatic
    suspend fun edit(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences = store.edit(transform)

    /**
     * DataStore.updateData on a mutable copy, as edit does: a transform that returns Preferences
     * (updateData style) stores what it returns, one that returns Unit (edit style) stores the copy.
     */
    @JvmStatic
    suspend fun update(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Any?): Preferences =
        store.updateData { current ->
            val copy = current.toMutablePreferences()
            transform(copy) as? Preferences ?: copy
        }
}
