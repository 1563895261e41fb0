// Room's SupportSQLiteConnection (an androidx.sqlite connection over a SupportSQLiteDatabase) under the name
// app/license/LicenseStore.kt uses.
package sqlitedriver

typealias SupportConnection = androidx.room.driver.SupportSQLiteConnection
