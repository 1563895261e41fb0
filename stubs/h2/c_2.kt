// Shrunk androidx.sqlite.SQLiteStatement.
package h2

typealias c_2 = androidx.sqlite.SQLiteStatement
