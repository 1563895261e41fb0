// Shrunk androidx.sqlite.SQLiteConnection.
package app.database

typealias a_2 = androidx.sqlite.SQLiteConnection
