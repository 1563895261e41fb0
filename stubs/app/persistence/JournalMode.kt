// androidx.room.RoomDatabase.JournalMode under the name the callers use.
package app.persistence

typealias JournalMode = androidx.room.RoomDatabase.JournalMode
