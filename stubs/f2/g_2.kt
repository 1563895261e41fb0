// Shrunk androidx.room.util.TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom).
package f2

typealias g_2 = androidx.room.util.TableInfo.Column
