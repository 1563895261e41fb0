/*
 * Edit block that writes the quick service active flag.
 * AppSettingsRepository.setQuickServiceActive passes it to edit.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

internal class QuickServiceSetLambda(
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) { preferences[AppSettingsRepository.quickServiceActiveKey] = enabled }
}
