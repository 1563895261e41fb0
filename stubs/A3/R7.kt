// Shrunk androidx.room.util.DBUtil: b(db, block, isReadOnly, inTransaction) = performSuspending,
// a(db, inTransaction) = getCoroutineContext.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package A3

import androidx.room.RoomDatabase
import androidx.room.util.getCoroutineContext
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.CoroutineContext

object R7 {
    @JvmStatic
    suspend fun <R> b(db: RoomDatabase, block: (SQLiteConnection) -> R, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)

    @JvmStatic
    suspend fun a(db: RoomDatabase, inTransaction: Boolean): CoroutineContext = db.getCoroutineContext(inTransaction)
}
