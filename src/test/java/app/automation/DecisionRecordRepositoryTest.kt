/*
 * Tests DecisionRecordRepository's encrypted history. It covers appending through
 * ExportRecordsAction and reading back, clearing through ClearRecordsAction, trimming to the
 * minute window and to 1000 records, and encrypting a plain-text history through
 * SanitizeRecordsAction. Each test starts from an emptied store.
 */
package app.automation

import keystore.AndroidKeyStoreStandIn
import org.robolectric.annotation.Config
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.delivery.DecisionAction
import app.delivery.DecisionRecord
import app.delivery.GeoPoint
import app.security.CipherHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// A plain Application: the store is tested alone, without the app container's start-up work on the same files.
@Config(application = Application::class)
class DecisionRecordRepositoryTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the store is looked up again on each use.
     */
    private val store get() = getDecisionHistoryDataStore2(app)
    /**
     * Fixed once per test instance, so record(now) built twice compares equal.
     */
    private val now = System.currentTimeMillis()

    private fun record(time: Long) = DecisionRecord(
        time, DecisionAction.IGNORE, 8.0, null, 1.2, 4.5, "Av. Grau 120", "Jr. Lima 45", "tarifa baja", GeoPoint(-6.77, -79.84), null,
    )

    /**
     * A minimal stored row with only time, action and fare; the repository reads these rows back
     * as records.
     */
    private fun row(time: Long) = JSONObject().put("time", time).put("action", "SHOW").put("fare", 2.0)

    @Before
    fun clean() {
        runBlocking { store.edit { it.clear() } }
    }

    @Test
    fun appendsTheRecordEncryptedAndReadsItBack() = runBlocking {
        val repository = DecisionRecordRepository(app)
        // 60 is the window in minutes.
        store.edit(ExportRecordsAction(60, repository, record(now)))
        assertEquals(listOf(record(now)), repository.records.first())
        val raw = store.data.first()[DecisionRecordRepository.recordsKey]!!
        assertTrue(CipherHelper.isEncrypted(raw))
        // The street name in record() must not appear in the stored text.
        assertFalse(raw.contains("Grau"))
        store.edit(ClearRecordsAction())
        assertEquals(emptyList<DecisionRecord>(), repository.records.first())
    }

    @Test
    fun keepsTheWindowAndAtMostAThousandRecords() = runBlocking {
        val repository = DecisionRecordRepository(app)
        // the window is 60 (minutes); one record is older, 1000 are inside it
        val rows = JSONArray().put(row(now - 61 * 60_000L))
        // Timestamps run from now-1000 to now-1; with the appended record that makes 1001 inside
        // the window, and dropping the oldest leaves now-999 first.
        repeat(1000) { rows.put(row(now - 1000 + it)) }
        store.edit { it[DecisionRecordRepository.recordsKey] = repository.historyStore.encrypt(rows.toString()) }
        store.edit(ExportRecordsAction(60, repository, record(now)))
        val records = repository.records.first()
        assertEquals(1000, records.size)
        assertEquals(now - 999, records.first().timestampMillis)
        assertEquals(record(now), records.last())
    }

    @Test
    fun plainHistoryIsEncryptedWhenTheRepositoryStarts() = runBlocking {
        // Timestamp 5 is far outside any window, yet the decrypted text still equals the plain
        // text, so the migration encrypts without trimming.
        val plain = JSONArray().put(row(5)).toString()
        store.edit { it[DecisionRecordRepository.recordsKey] = plain }
        val repository = DecisionRecordRepository(app)
        // the migration that the repository launches at start, run here so the test does not race it
        store.edit(SanitizeRecordsAction(repository))
        val raw = store.data.first()[DecisionRecordRepository.recordsKey]!!
        assertTrue(CipherHelper.isEncrypted(raw))
        assertEquals(plain, repository.historyStore.decrypt(raw))
    }
}
