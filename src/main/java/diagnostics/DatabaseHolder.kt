package diagnostics

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * The technical-event DAO as Room generates it: the database its queries run on (app.statements,
 * app.queries) and the insert.
 */
class DatabaseHolder(val database: RoomDatabase) {
    private val insertAdapter = object : EntityInsertAdapter<TechnicalEventEntity>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `technical_events` (`id`,`timestampMillis`,`encryptedPayload`,`payloadBytes`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: TechnicalEventEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.timestampMillis)
            statement.bindText(3, entity.encryptedPayload)
            statement.bindLong(4, entity.payloadBytes.toLong())
        }
    }

    suspend fun insert(event: TechnicalEventEntity) {
        performSuspending(database, false, true) { connection -> insertAdapter.insert(connection, event) }
    }

    suspend fun clear() {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM technical_events").use { it.step() }
        }
    }
}

/** One row of the size listing: the event's id and its stored payload size. */
data class EventSizeEntry(val id: Long, val rawSizeBytes: Long)
