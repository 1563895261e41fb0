// Shrunk androidx.room.util.TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames).
package f2

typealias h_2 = androidx.room.util.TableInfo.ForeignKey
