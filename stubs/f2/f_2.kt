// Shrunk androidx.room.util.SchemaInfoUtil readers that Room's generated schema check calls; Room keeps
// them private, so they are called by reflection: a(statement) = readForeignKeyFieldMappings (each row's
// id, from and to as j, l, m), b(connection, indexName, unique) = readIndex.
package f2

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

object f_2 {
    class Mapping(val j: Int, val l: String, val m: String)

    private fun reader(name: String) =
        Class.forName("androidx.room.util.SchemaInfoUtilKt").declaredMethods.first { it.name == name }.apply { isAccessible = true }

    private fun Any.get(getter: String) = javaClass.getMethod(getter).apply { isAccessible = true }.invoke(this)

    @JvmStatic
    fun a(statement: SQLiteStatement): List<Mapping> =
        (reader("readForeignKeyFieldMappings").invoke(null, statement) as List<*>).map {
            Mapping(it!!.get("getId") as Int, it.get("getFrom") as String, it.get("getTo") as String)
        }

    @JvmStatic
    fun b(connection: SQLiteConnection, name: String, unique: Boolean): TableInfo.Index? =
        reader("readIndex").invoke(null, connection, name, unique) as TableInfo.Index?
}
