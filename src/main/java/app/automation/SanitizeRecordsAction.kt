/*
 * Edit step launched from DecisionRecordRepository's init. It encrypts a non-empty records_json
 * value that isEncrypted rejects. Empty or already encrypted values stay as they are.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

/** Encrypts stored decision records that are still kept in plain text. */
internal class SanitizeRecordsAction(
    private val repository: DecisionRecordRepository,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(scope: MutablePreferences) {
        val recordsKey = DecisionRecordRepository.recordsKey
        val rawRecordsJson = scope[recordsKey].orEmpty()
        if (rawRecordsJson.isNotEmpty() && !repository.historyStore.isEncrypted(rawRecordsJson)) {
            val encrypted = repository.historyStore.encrypt(rawRecordsJson)
            scope[recordsKey] = encrypted
        }
    }
}
