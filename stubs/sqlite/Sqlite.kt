// androidx.sqlite's driver and connection under the names app/license/LicenseStore.kt uses.
package sqlite

typealias SQLiteDriver = androidx.sqlite.SQLiteDriver
typealias SQLiteConnection = androidx.sqlite.SQLiteConnection
