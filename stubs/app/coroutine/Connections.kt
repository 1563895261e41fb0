// Room's connection pool internals (androidx.room.coroutines Pool and PooledConnectionImpl, internal to Room) under the
// names app/coroutine uses: a pool lends connections; the wrapper holds the androidx.sqlite connection lent.
package app.coroutine

import androidx.sqlite.SQLiteConnection

class ConnectionWrapper(val delegate: SQLiteConnection)

interface ConnectionPool {
    suspend fun acquire(): ConnectionWrapper
}
