/*
 * Tests ExternalDeliveryReportRepository's encrypted store. ZoneReplaceLambda saves a report and
 * replaces any report with the same delivery id, clearReports empties the store, and
 * ReportTrimLambda keeps only reports inside a day count. Each test starts from an emptied store.
 */
package app.automation

import keystore.AndroidKeyStoreStandIn
import org.robolectric.annotation.Config
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.delivery.ExternalDeliveryReport
import app.delivery.PaymentStatus
import app.security.CipherHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// A plain Application: the store is tested alone, without the app container's start-up work on the same files.
@Config(application = Application::class)
class ExternalDeliveryReportRepositoryTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = app.externalDeliveryReportDataStore
    private val now = System.currentTimeMillis()
    /**
     * One day in milliseconds.
     */
    private val day = 86_400_000L

    /**
     * The two earlier timestamps are 10 and 5 minutes before completion.
     */
    private fun report(id: String, completedAt: Long) = ExternalDeliveryReport(
        id, "Pedido $id", "Av. Grau 120", "Jr. Lima 45", 12.5, completedAt - 600_000, completedAt - 300_000, null,
        completedAt, 3.2, PaymentStatus.PAID_AT_ORIGIN,
    )

    @Before
    fun clean() {
        runBlocking { store.edit { it.clear() } }
    }

    @Test
    fun savesTheReportEncryptedReplacingTheSameDelivery() = runBlocking {
        val repository = ExternalDeliveryReportRepository(app)
        // A first version of d1 with a different fare; saving d1 again must leave only the second
        // version.
        store.edit(ZoneReplaceLambda(repository, report("d1", now).copy(fare = 9.0), 30))
        store.edit(ZoneReplaceLambda(repository, report("d1", now), 30))
        assertEquals(listOf(report("d1", now)), repository.reports.first())
        val raw = store.data.first()[ExternalDeliveryReportRepository.reportsKey]!!
        // The stored value is ciphertext, and the address text does not appear in it.
        assertTrue(CipherHelper.isEncrypted(raw))
        assertFalse(raw.contains("Grau"))
        repository.clearReports()
        assertEquals(emptyList<ExternalDeliveryReport>(), repository.reports.first())
    }

    @Test
    fun trimKeepsOnlyReportsInsideTheRetentionDays() = runBlocking {
        val repository = ExternalDeliveryReportRepository(app)
        // Ten days old, so outside a 5-day trim.
        store.edit(ZoneReplaceLambda(repository, report("old", now - 10 * day), 30))
        // One day and one minute old: inside 5 days but just outside the 1-day minimum used below.
        store.edit(ZoneReplaceLambda(repository, report("new", now - day - 60_000), 30))
        store.edit(ReportTrimLambda(repository, 5))
        assertEquals(listOf("new"), repository.reports.first().map { it.deliveryId })
        // 0 days counts as 1, which leaves nothing and drops the key
        store.edit(ReportTrimLambda(repository, 0))
        assertNull(store.data.first()[ExternalDeliveryReportRepository.reportsKey])
    }
}
