// Shrunk androidx.room.util.TableInfo.Index(name, unique, columns, orders).
package f2

typealias i = androidx.room.util.TableInfo.Index
