// Shrunk androidx.sqlite.SQLite: a(connection, sql) = execSQL.
package V5

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

object t_2 {
    @JvmStatic
    fun a(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}
