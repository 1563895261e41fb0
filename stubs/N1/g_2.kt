// Shrunk androidx.room.RoomOpenDelegate(version, identityHash, legacyIdentityHash) with its callbacks under the
// shrunk names: a = createAllTables, c = dropAllTables, s = onCreate, t = onOpen, u = onPostMigrate,
// v = onPreMigrate, w = onValidateSchema.
package N1

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection

/**
 * Takes the identity hash before the version, unlike RoomOpenDelegate's own constructor, which
 * takes the version first, and hands each Room callback on to its shrunk abstract method.
 */
abstract class g_2(identityHash: String, version: Int, legacyIdentityHash: String) :
    RoomOpenDelegate(version, identityHash, legacyIdentityHash) {
    abstract fun a(connection: SQLiteConnection)
    abstract fun c(connection: SQLiteConnection)
    abstract fun s(connection: SQLiteConnection)
    abstract fun t(connection: SQLiteConnection)
    abstract fun u(connection: SQLiteConnection)
    abstract fun v(connection: SQLiteConnection)
    abstract fun w(connection: SQLiteConnection): ValidationResult

    final override fun createAllTables(connection: SQLiteConnection) = a(connection)
    final override fun dropAllTables(connection: SQLiteConnection) = c(connection)
    final override fun onCreate(connection: SQLiteConnection) = s(connection)
    final override fun onOpen(connection: SQLiteConnection) = t(connection)
    final override fun onPreMigrate(connection: SQLiteConnection) = v(connection)
    final override fun onPostMigrate(connection: SQLiteConnection) = u(connection)
    final override fun onValidateSchema(connection: SQLiteConnection): ValidationResult = w(connection)
}
