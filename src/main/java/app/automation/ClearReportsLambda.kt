/*
 * A suspend callback that removes every entry from the preferences it is given.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearReportsLambda : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
