// androidx.datastore.preferences.core.PreferencesKeys under the names the callers use:
// nameOfIndex = stringPreferencesKey, nameOfColumn = doublePreferencesKey, nameOfTable = booleanPreferencesKey.
package app.compose.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object TableNameFactory {
    @JvmStatic
    fun nameOfIndex(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    @JvmStatic
    fun nameOfColumn(name: String): Preferences.Key<Double> = doublePreferencesKey(name)

    @JvmStatic
    fun nameOfTable(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)
}
