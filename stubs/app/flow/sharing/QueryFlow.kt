// Room's query flow (androidx.room.coroutines createFlow's map step) under the name the callers use: each
// upstream signal runs the query read-only through DBUtil.performSuspending.
package app.flow.sharing

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class QueryFlow<R>(upstream: Flow<*>, db: RoomDatabase, query: (SQLiteConnection) -> R) :
    Flow<R> by upstream.map({ performSuspending(db, true, false, query) })
