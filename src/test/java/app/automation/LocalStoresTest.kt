/*
 * Robolectric tests for the DataStore-backed local stores, run on a plain Application with
 * AndroidKeyStoreStandIn installed before every test. Each test writes through a repository, job
 * or store and then reads two ways: through the repository's flow, to check the round trip, and
 * from the raw preferences, to check what is kept on disk. The cases cover encrypted geo zones, a
 * retention value that is raised only once, audit records pruned by retention, the legacy
 * anchor-delivery keys, and monthly request counters. DataStore files outlive single tests in one
 * JVM, so most tests clear their store first.
 */
package app.automation

import keystore.AndroidKeyStoreStandIn
import org.robolectric.annotation.Config
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.compose.core.MonthlyStatsUpdater
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DirectionsStatus
import app.delivery.DriverProfile
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.OrderSource
import app.delivery.RouteAuditRecord
import app.delivery.RouteEvent
import app.delivery.WorkMode
import app.delivery.ZoneType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
class LocalStoresTest {
    /**
     * Runs before every test, so the stores can build their ciphers when they are created.
     */
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun driverProfileSavesPerModeWithZonesEncrypted() = runBlocking {
        val repository = DriverProfileRepository(app)
        val zone = GeoZone("Centro", ZoneType.values().first(), listOf(GeoPoint(-6.77, -79.84), GeoPoint(-6.78, -79.85), GeoPoint(-6.76, -79.83)))
        repository.save(DriverProfile(workMode = WorkMode.TAXI, name = "Noche", minimumFare = 7.5, geoZones = listOf(zone)))
        // The mode is selected after the save, so profileFlow reads the TAXI entries, such as the
        // raw taxi_geo_zones value checked below.
        repository.updateWorkMode(WorkMode.TAXI)
        val profile = repository.profileFlow.first()
        assertEquals("Noche", profile.name)
        assertEquals(7.5, profile.minimumFare, 0.0)
        assertEquals(listOf(zone), profile.geoZones)
        // Reads the stored string behind the repository to prove the zone name never reaches disk
        // in the clear.
        val raw = app.driverProfileDataStore.data.first()[stringPreferencesKey("taxi_geo_zones")].orEmpty()
        assertTrue(repository.geoZoneStore.isEncrypted(raw) && !raw.contains("Centro"))
    }

    @Test
    fun profileMigrationRaisesOldHistoryRetentionOnce() = runBlocking {
        val repository = DriverProfileRepository(app)
        val key = intPreferencesKey("history_retention_minutes")
        // Clearing first means the job sees a store that holds only the old value of 30.
        app.driverProfileDataStore.edit { it.clear(); it[key] = 30 }
        ProfileSyncJob(repository).run()
        assertEquals(1440, app.driverProfileDataStore.data.first()[key])
        // The same old value is written again: the second run leaves it at 30, so the raise to
        // 1440 happens once and not on every run.
        app.driverProfileDataStore.edit { it[key] = 30 }
        ProfileSyncJob(repository).run()
        assertEquals(30, app.driverProfileDataStore.data.first()[key])
    }

    @Test
    fun routeAuditKeepsEventsInsideRetentionOnly() = runBlocking {
        val store = RouteAuditStore(app)
        store.clear() // the store's DataStore outlives earlier tests in this JVM
        val now = System.currentTimeMillis()
        fun record(id: String, at: Long) = RouteAuditRecord(id, RouteEvent.values().first(), at, source = OrderSource.values().first(), addedToMultiOrder = true, reason = "prueba", origin = null, destination = null)
        // The second argument is the retention used by that save. The "old" record is 3 ×
        // 86,400,000 ms old and is accepted with 30, but the next save with 1 leaves only "new",
        // so each save prunes earlier records by its own retention.
        assertTrue(store.saveEvent(record("old", now - 3L * 86_400_000), 30))
        assertTrue(store.saveEvent(record("new", now), 1))
        assertEquals(listOf("new"), store.records.first().map { it.eventId })
        // A blank event id is refused with false rather than stored.
        assertFalse(store.saveEvent(record(" ", now), 1))
        store.clear()
        assertEquals(emptyList<RouteAuditRecord>(), store.records.first())
    }

    @Test
    fun anchorDeliveryIsStoredEncryptedAndLegacyKeysMoveIntoIt() = runBlocking {
        val repository = AnchorDeliveryRepository(app)
        val store = getAnchorDeliveryStore(app)
        // Writes the legacy plain keys, which journeyFlow must still read before any migration.
        store.edit { it.clear(); it[OrderKeys.ORIGIN_LABEL] = "Mercado"; it[OrderKeys.PAYMENT] = 12.0 }
        assertEquals("Mercado", repository.journeyFlow.first().origin.label)
        // After this edit ORIGIN_LABEL is gone, yet the payment still reads back as 12.0, so the
        // legacy values now live in the anchor entry.
        store.edit { it.expired() }
        val migrated = store.data.first()
        assertFalse(migrated.contains(OrderKeys.ORIGIN_LABEL))
        assertEquals(12.0, repository.journeyFlow.first().payment)
        val delivery = AnchorDelivery(destination = DeliveryLocation("Plaza", "pin", GeoPoint(-6.77, -79.84)), notes = "timbre")
        store.edit(RewriteUsageLambda(repository, delivery)::invoke)
        assertEquals(delivery, repository.journeyFlow.first())
        // The raw ANCHOR_ENCRYPTED value must not show the destination label.
        assertFalse(store.data.first()[OrderKeys.ANCHOR_ENCRYPTED].orEmpty().contains("Plaza"))
    }

    @Test
    fun monthlyUsageCountsEachOutcome() = runBlocking {
        val repository = MonthlyUsageRepository(app)
        repository.dataStore.edit { it.clear() }
        MonthlyStatsUpdater.updateMonthlyStats(repository, DirectionsStatus.SUCCESS)
        MonthlyStatsUpdater.updateMonthlyStats(repository, DirectionsStatus.ZERO_RESULTS)
        // Takes the first status that is neither SUCCESS nor ZERO_RESULTS, so it counts as a
        // failure.
        MonthlyStatsUpdater.updateMonthlyStats(repository, DirectionsStatus.values().first { it != DirectionsStatus.SUCCESS && it != DirectionsStatus.ZERO_RESULTS })
        val usage = repository.parseMonthlyUsage(repository.dataStore.data.first()[MonthlyUsageRepository.monthlyUsageKey]).single()
        // Three calls give 3 geocoding requests in total, and each outcome is counted once in its
        // own counter.
        assertEquals(listOf(3L, 1L, 1L, 1L), listOf(usage.geocodingRequests, usage.successfulRequests, usage.zeroResultRequests, usage.failedRequests))
    }
}
