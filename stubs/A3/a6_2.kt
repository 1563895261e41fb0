// Shrunk androidx.datastore.preferences.core.PreferencesKeys: c(name) = stringPreferencesKey(name).
package A3

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object a6_2 {
    @JvmStatic
    fun c(name: String): Preferences.Key<String> = stringPreferencesKey(name)
}
