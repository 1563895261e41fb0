// Shrunk androidx.room.RoomDatabaseKt: a(db, block) = RoomDatabase.withTransaction(block).
package A3

import androidx.room.RoomDatabase
import androidx.room.withTransaction

object v7 {
    @JvmStatic
    suspend fun <R> a(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction(block)
}
