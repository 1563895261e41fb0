// Shrunk androidx.room.util.TableInfo of the one table the callers describe ("technical_events"; the name
// was folded in as a constant): compares and prints as the real TableInfo.
package f2

import androidx.room.util.TableInfo

class j(columns: Map<String, TableInfo.Column>, foreignKeys: Set<TableInfo.ForeignKey>, indices: Set<TableInfo.Index>?) {
    val info = TableInfo("technical_events", columns, foreignKeys, indices)

    override fun equals(other: Any?): Boolean = other is j && info == other.info

    override fun hashCode(): Int = info.hashCode()

    override fun toString(): String = info.toString()
}
