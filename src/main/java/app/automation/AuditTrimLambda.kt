/*
 * Edit block that rewrites the stored audit records in place. It parses the stored value, or an
 * empty string if the key is missing. It then filters the records by retentionDays against the
 * repository clock, with the clock clamped to at least zero.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.compose.core.RecordFilter

/**
 * Throws instead of saving when more than 1200 records remain or the serialized UTF-8 text exceeds
 * 4194304 bytes, so the edit fails. If nothing remains, the key is removed.
 */
internal class AuditTrimLambda(
    private val repository: RouteAuditStore,
    private val retentionDays: Int
) : suspend (MutablePreferences) -> Unit {
    // Keeps only the records inside the retention window and stores them encrypted again.
    override suspend fun invoke(preferences: MutablePreferences) { preferences[RouteAuditStore.recordsKey].let { stored -> val encoded = RecordFilter.recentUniqueRecords(repository.parseRecords(stored.orEmpty()), repository.clock().coerceAtLeast(0L), retentionDays); if (encoded.isEmpty()) preferences.remove(RouteAuditStore.recordsKey) else { if (encoded.size > 1200) error("La auditoría vigente excede el límite de eventos; no se mutilará"); val serialized = repository.serializeRecords(encoded); val serializedBytes = serialized.toByteArray(Charsets.UTF_8); if (serializedBytes.size > 4194304) error("La auditoría vigente excede el límite de almacenamiento; no se mutilará"); preferences[RouteAuditStore.recordsKey] = repository.encryptedStore.encrypt(serialized) } } }
}
