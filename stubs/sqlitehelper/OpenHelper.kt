// androidx.sqlite's SupportSQLiteOpenHelper in the form app/license/LicenseStore.kt calls it (getWritableDatabase()).
package sqlitehelper

import androidx.sqlite.db.SupportSQLiteDatabase

interface OpenHelper {
    fun getWritableDatabase(): SupportSQLiteDatabase
}
