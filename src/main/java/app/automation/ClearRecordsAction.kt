/*
 * DataStore edit step that deletes the records_json key and leaves every other preference as it
 * was.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

/** Clear all stored records. */
internal class ClearRecordsAction : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(scope: MutablePreferences) {
        scope.remove(DecisionRecordRepository.recordsKey)
    }
}
