/*
 * Removes the stored external delivery report list from preferences when used as a DataStore edit.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

class ClearMarkerLambda() : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        prefs: MutablePreferences,
    ) {
        prefs.remove(ExternalDeliveryReportRepository.reportsKey)
    }
}
