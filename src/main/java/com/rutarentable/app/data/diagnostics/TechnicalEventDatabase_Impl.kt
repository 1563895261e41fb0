package com.rutarentable.app.data.diagnostics

import a2.InvalidationTrackerFields
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import diagnostics.DatabaseHolder
import diagnostics.TechnicalEventOpenDelegate

/**
 * What Room's compiler generates for [TechnicalEventDatabase] (no annotation processor runs in this
 * build). Room finds it by name; its open delegate is [TechnicalEventOpenDelegate].
 */
class TechnicalEventDatabase_Impl : TechnicalEventDatabase() {
    private val _databaseHolder: Lazy<DatabaseHolder> = lazy { DatabaseHolder(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = TechnicalEventOpenDelegate(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "technical_events")

    override fun clearAllTables() {
        performClear(false, "technical_events")
    }

    override fun eventDao(): DatabaseHolder = _databaseHolder.value

    /** The invalidation tracker's internals, as TechnicalEventOpenDelegate reads them. */
    fun e() = InvalidationTrackerFields(invalidationTracker)
}
