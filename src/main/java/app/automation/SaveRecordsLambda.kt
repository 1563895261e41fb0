/*
 * Rewrites the decision history in one DataStore update: it encrypts the compressed JSON array
 * built from the current preferences, stores it under DecisionRecordRepository.index and passes
 * the result through RecordSanitizer.trim.
 */
package app.automation

import app.compose.core.DataStoreUpdater
import kotlinx.coroutines.CoroutineScope

class SaveRecordsLambda(private val owner: DecisionRecordRepository) : suspend (CoroutineScope) -> Unit {
    override

    suspend
    fun invoke(scope: CoroutineScope) {
        DataStoreUpdater.update(owner.application.decisionHistoryDataStore) {
            RecordSanitizer.trim(it.toMutablePreferences().apply {
                this[DecisionRecordRepository.index] = owner.encryptedStore.encrypt(DecisionRecordRepository.compressJsonArray(it)).orEmpty()
            })
        }
    }
}
