/*
 * Room entity for the technical_events table, whose timestampMillis column is indexed and whose id
 * Room generates.
 */
package diagnostics

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** The payload is stored as ciphertext only. */
@Entity(
    tableName = "technical_events",
    indices = [Index("timestampMillis")],
)
data class TechnicalEventEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val timestampMillis: Long,
    val encryptedPayload: String,
    val payloadBytes: Int,
)
