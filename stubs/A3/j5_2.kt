// Shrunk androidx.datastore.preferences.PreferenceDataStoreDelegateKt: a(name) = preferencesDataStore(name).
package A3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty

object j5_2 {
    @JvmStatic
    fun a(name: String): ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore(name)
}
