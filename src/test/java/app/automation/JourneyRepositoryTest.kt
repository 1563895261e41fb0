/*
 * Tests JourneyRepository's encrypted journey list. One test saves a journey and checks that it
 * reads back equal and that the stored value is ciphertext. The other seeds a list directly and
 * checks how updateJourney trims it: journeys by retention and count, and each journey's events
 * and locations by count.
 */
package app.automation

import keystore.AndroidKeyStoreStandIn
import org.robolectric.annotation.Config
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.delivery.EventSource
import app.delivery.JourneyLocationSample
import app.delivery.JourneyStage
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.ServiceJourney
import app.delivery.ServiceJourneyEvent
import app.security.CipherHelper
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
class JourneyRepositoryTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store get() = app.serviceJourneyDataStore
    private val now = System.currentTimeMillis()

    /**
     * Builds a journey whose ended value of null makes it active; its events and locations get
     * timestamps started+0, started+1 and so on.
     */
    private fun journey(id: String, started: Long, ended: Long?, events: Int = 0, locations: Int = 0) = ServiceJourney(
        id, "req-$id", started, started + 1, null, started + 2, EventSource.UI_CONFIRMED, ended, JourneyStage.TO_DESTINATION,
        "alta", 12.5, null, "Av. Arequipa 123", "Jr. Lampa 2", "Ana", 4.9, null, "Moto", "Paquete", "Efectivo", "",
        PaymentPayer.entries.last(), PaymentCollectionPoint.entries.last(), null, 1.2, null, 6.5, started + 3, null, true, "",
        List(events) { ServiceJourneyEvent(started + it, JourneyStage.PICKED_UP, "alta", "En curso", maneuverDistanceMeters = 40.0, visibleFields = listOf("S/ 12"), evidence = EventSource.GPS_INFERRED, reason = "r$it", packageName = "pkg", locationAccuracyMeters = 8.5f, operationalScreenVisible = false) },
        List(locations) { JourneyLocationSample(started + it, -12.0, -77.0, JourneyStage.PICKED_UP, null, "gps") },
    )

    @Before
    fun clean() = runBlocking<Unit> {
        store.edit { it.clear() }
    }

    @Test
    fun journeyReadsBackAndIsEncryptedAtRest() = runBlocking {
        val repository = JourneyRepository(app)
        val saved = journey("a", now - 1_000, null, events = 2, locations = 2)
        // 60 is the retention in minutes.
        repository.updateJourney(saved, 60)

        assertEquals(listOf(saved), repository.journeys.first())
        val raw = store.data.first()[JourneyRepository.JOURNEYS_JSON_KEY]!!
        assertTrue(CipherHelper.isEncrypted(raw))
        assertFalse(raw.contains("Arequipa"))
    }

    @Test
    fun updateKeepsActiveAndRecentJourneysUpToSixtyAndTrimsEventsAndLocations() = runBlocking {
        val repository = JourneyRepository(app)
        // Three hours ago, well outside the 60-minute retention.
        val old = now - 3 * 60 * 60_000L
        // Sixty ended journeys; r0 has the earliest start, one minute ago.
        val recent = List(60) { journey("r$it", now - 60_000 + it, now - 30_000) }
        val seeded = listOf(journey("oldEnded", old, old + 1)) + recent + journey("oldActive", old, null)
        // Written straight to the store, so updateJourney below is the first step that trims this
        // list.
        store.edit { it[JourneyRepository.JOURNEYS_JSON_KEY] = repository.prefs.encrypt(repository.toJson(seeded)) }

        // The update brings 63 journeys: oldEnded falls outside retention, leaving 62, and the cap
        // of 60 removes two more.
        repository.updateJourney(journey("updated", now, null, events = 350, locations = 700), 60)

        val kept = repository.journeys.first().associateBy { it.id }
        assertEquals(60, kept.size)
        // oldActive stays despite its age because it has not ended; r0 and r1, the
        // earliest-starting recent ones, are removed.
        assertEquals(setOf("oldActive", "updated") + (2 until 60).map { "r$it" }, kept.keys)
        val updated = kept.getValue("updated")
        assertEquals(300, updated.events.size)
        // 350 events at now+0..now+349 are cut to the newest 300, which start at now+50.
        assertEquals(now + 50, updated.events.first().timestampMillis)
        assertEquals(600, updated.locations.size)
        // 700 locations are cut to the newest 600, which start at now+100.
        assertEquals(now + 100, updated.locations.first().timestampMillis)
    }
}
