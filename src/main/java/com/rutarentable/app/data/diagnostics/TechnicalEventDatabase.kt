package com.rutarentable.app.data.diagnostics

import androidx.room.Database
import androidx.room.RoomDatabase
import diagnostics.DatabaseHolder
import diagnostics.TechnicalEventEntity

/** Room database of the technical events (technical_events.db); one instance per process. */
@Database(entities = [TechnicalEventEntity::class], version = 1, exportSchema = false)
abstract class TechnicalEventDatabase : RoomDatabase() {
    abstract fun eventDao(): DatabaseHolder

    companion object {
        @Volatile
        var instance: TechnicalEventDatabase? = null
    }
}
