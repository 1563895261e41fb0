// androidx.room.Room.databaseBuilder for the technical-event database ("technical_events.db") under the
// name the callers use.
package app.persistence

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.rutarentable.app.data.diagnostics.TechnicalEventDatabase

class DatabaseBuilder(private val context: Context) {
    var journalMode: RoomDatabase.JournalMode = RoomDatabase.JournalMode.AUTOMATIC

    fun build(): RoomDatabase =
        Room.databaseBuilder(context, TechnicalEventDatabase::class.java, "technical_events.db")
            .setJournalMode(journalMode)
            .build()
}
