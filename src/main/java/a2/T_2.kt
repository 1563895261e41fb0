package a2

import android.database.SQLException

// Refreshes in an immediate transaction unless one is already open; an SQL error yields no tables.
class T_2(
    val l: a0_2,
) : suspend (J_2) -> Set<String> {
    override suspend fun invoke(connection: J_2): Set<String> =
        if (connection.b()) emptySet() else try {
            connection.a(I_2.IMMEDIATE) { scope -> a0_2.a(l, scope) }
        } catch (e: SQLException) {
            emptySet()
        }
}
