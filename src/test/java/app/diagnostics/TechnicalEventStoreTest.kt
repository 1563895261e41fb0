/*
 * Robolectric tests for TechnicalEventStore over a file-backed Room TechnicalEventDatabase. setUp
 * wires the store by hand with the database, its DAO, the row cipher and a TechnicalEventsLoader
 * as the legacy source. The test keeps the same cipher so it can decrypt the stored payloads
 * itself. The cases cover moving legacy events from encrypted JSON in DataStore into encrypted
 * rows, trimming rows by total payload size, cutting fields to their limits, and checking the
 * schema of a table that already exists.
 */
package app.diagnostics

import android.app.Application
import keystore.AndroidKeyStoreStandIn
import org.robolectric.annotation.Config
import android.database.sqlite.SQLiteDatabase
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.Room
import androidx.room.util.performSuspending
import app.automation.TechnicalEventsLoader
import app.automation.technicalEventDataStore
import app.compose.core.QuoteJsonParser
import app.delivery.TechnicalEvent
import app.diagnostics.storage.TechnicalEventsCleanup
import app.security.CipherHelper
import app.statements.EventStatements
import com.rutarentable.app.data.diagnostics.TechnicalEventDatabase
import diagnostics.TechnicalEventEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
// A plain Application: the store is tested alone, without the app container's start-up work on the same files.
@Config(application = Application::class)
class TechnicalEventStoreTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared with the store, so payloads it writes can be decrypted in the assertions.
     */
    private val rowCipher = CipherHelper("technical_event_row_v1")
    private lateinit var database: TechnicalEventDatabase
    private lateinit var store: TechnicalEventStore

    @Before
    fun setUp() {
        // A named database file, closed after each test in tearDown.
        database = Room.databaseBuilder(app, TechnicalEventDatabase::class.java, "technical_events.db").build()
        store = TechnicalEventStore().apply {
            database = this@TechnicalEventStoreTest.database
            eventDao = this@TechnicalEventStoreTest.database.eventDao()
            encryption = rowCipher
            legacyStore = TechnicalEventsLoader(app)
        }
    }

    @After
    fun tearDown() = database.close()

    @Suppress("UNCHECKED_CAST")
    private suspend fun rows() = performSuspending(database, true, false, EventStatements(23)) as List<TechnicalEventEntity>

    @Test
    fun cleanupMovesLegacyEventsInEncryptedAndDropsExpiredOnes() = runBlocking {
        val now = System.currentTimeMillis()
        val recent = TechnicalEvent(
            timestampMillis = now - 60_000, requestId = "r1", screen = "offer", code = "ACCEPT", message = "ok",
            fare = 12.5, completedRides = 30, availableFares = listOf(12.5, 14.0), ruleResults = listOf("minFare"),
            metadata = mapOf("b" to "2", "a" to "1"),
        )
        // The legacy JSON holds two events. The first is two days old and is expected to be
        // dropped. The second matches recent under the legacy names "time", "rides" and "rules",
        // and is expected to become the only row.
        val legacy = """[{"time":${now - 2 * 86_400_000L},"screen":"old","code":"X","message":"expired"},
            {"time":${now - 60_000},"requestId":"r1","screen":"offer","code":"ACCEPT","message":"ok","fare":12.5,
            "rides":30,"availableFares":[12.5,14],"rules":["minFare"],"metadata":{"b":"2","a":"1"}}]"""
        val key = stringPreferencesKey("events_json")
        // The legacy blob is encrypted with a different cipher name from the rows.
        app.technicalEventDataStore.edit { it[key] = CipherHelper("technical_events").encrypt(legacy) }

        TechnicalEventsCleanup(store, null).invoke(this)

        val row = rows().single()
        assertFalse(row.encryptedPayload.contains("ACCEPT"))
        // payloadBytes is the UTF-8 byte length of the encrypted text, not of the plain JSON.
        assertEquals(row.encryptedPayload.toByteArray(Charsets.UTF_8).size, row.payloadBytes)
        assertEquals(recent, QuoteJsonParser.parseQuote(rowCipher.decrypt(row.encryptedPayload)!!))
        // Once its events have moved, the legacy key is removed.
        assertNull(app.technicalEventDataStore.data.first()[key])
    }

    @Test
    fun trimDropsOldestEventsUntilTheStoredSizeIsWithinOneMebibyte() = runBlocking {
        val now = System.currentTimeMillis()
        // Three rows of 500,000 bytes each, 1,500,000 in total, which is over 1,048,576. Dropping
        // the oldest leaves 1,000,000, which is within the limit, so two rows stay.
        for (offset in 3L downTo 1L) database.eventDao().insert(TechnicalEventEntity(0, now - offset, "x", 500_000))

        TechnicalEventStore.trimOldestEvents(store, now)

        assertEquals(listOf(now - 2, now - 1), rows().map { it.timestampMillis })
    }

    @Test
    fun recordsAreCutToTheFieldLimitsAndCompactedWhenTooLarge() {
        // Builds the record the store would insert, then decrypts and parses its payload.
        fun stored(event: TechnicalEvent) =
            QuoteJsonParser.parseQuote(rowCipher.decrypt(TechnicalEventStore.buildEventRecord(store, event).encryptedPayload)!!)!!
        val long = "m".repeat(3000)
        // A 3000-character message is cut to 2048.
        assertEquals(2048, stored(TechnicalEvent(timestampMillis = 1, screen = "s", code = "c", message = long)).message.length)

        // Fifty 300-character keys with 3000-character values make the record too large. The
        // compacted form keeps 12 entries, with keys cut to 128 characters and values cut to 512,
        // and the message cut to 512.
        val metadata = (1..50).associate { "k$it".padEnd(300, 'k') to long }
        val compacted = stored(TechnicalEvent(timestampMillis = 1, screen = "s", code = "c", message = long, metadata = metadata))
        assertEquals(512, compacted.message.length)
        assertEquals(12, compacted.metadata.size)
        assertTrue(compacted.metadata.all { it.key.length == 128 && it.value.length == 512 })
    }

    @Test
    fun anExistingTableIsKeptOnlyWhenItsSchemaMatches() {
        fun open(name: String, payloadBytesType: String): Long {
            // openOrCreateDatabase needs the directory to exist, so it is created first.
            SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name).apply { parentFile!!.mkdirs() }, null).use {
                it.execSQL("CREATE TABLE technical_events (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestampMillis INTEGER NOT NULL, encryptedPayload TEXT NOT NULL, payloadBytes $payloadBytesType NOT NULL)")
                it.execSQL("CREATE INDEX index_technical_events_timestampMillis ON technical_events (timestampMillis)")
                // The single row is what the Long result of 1 below reflects when the table is
                // kept.
                it.execSQL("INSERT INTO technical_events VALUES (1, 5, 'x', 1)")
            }
            val opened = Room.databaseBuilder(app, TechnicalEventDatabase::class.java, name).build()
            try {
                // Room opens the file on first use, so the schema check and any
                // IllegalStateException happen at this query.
                return runBlocking { performSuspending(opened, true, false, EventStatements(19)) as Long }
            } finally {
                opened.close()
            }
        }
        assertEquals(1L, open("kept.db", "INTEGER"))
        // With payloadBytes declared as TEXT the table does not match, and the error names the
        // table.
        val error = assertThrows(IllegalStateException::class.java) { open("other.db", "TEXT") }
        assertTrue(error.message!!.contains("technical_events"))
    }
}
