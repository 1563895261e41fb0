/*
 * Round-trip tests for RoutePlanStore on deliveryRoutePlanDataStore, which is cleared before each
 * test. The fixture plan fills every field of one delivery with text that holds "~", ":", "," and
 * a newline. It also has a second delivery built from defaults and a destination with no point, so
 * encoding has to survive separators and empty values. The first test writes through
 * updateRoutePlan and checks both the read-back and that the three route keys are encrypted at
 * rest. The second test writes the store's own plain encoding by hand. It then checks that a newly
 * created store rewrites those values encrypted while still reading the same plan.
 */
package app.automation

import keystore.AndroidKeyStoreStandIn
import org.robolectric.annotation.Config
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.DeliveryStatusChange
import app.delivery.GeoPoint
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.PaymentStatus
import app.security.CipherHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
class RoutePlanStoreTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store get() = app.deliveryRoutePlanDataStore

    /**
     * The first delivery uses the last value of each payment enum and a full status history, and
     * the second uses AnchorDelivery defaults, so both full and default fields must round-trip.
     */
    private val plan = DeliveryRoutePlan(
        currentLocation = DeliveryLocation("Casa", "gps", GeoPoint(-12.05, -77.04)),
        deliveries = listOf(
            ActiveDelivery(
                "d1", "Pedido A",
                AnchorDelivery(
                    DeliveryLocation("Av. Arequipa 123", "texto", GeoPoint(-12.1, -77.03)),
                    DeliveryLocation("Jr. Lampa~2, piso: 3", ""),
                    14.5, PaymentStatus.entries.last(), PaymentPayer.entries.last(), PaymentCollectionPoint.entries.last(),
                    1_700_000_300_000, "18:30", "timbre roto\nllamar", DeliveryStatus.PICKED_UP, 1_700_000_200_000, null,
                ),
                1_700_000_000_000,
                listOf(DeliveryStatusChange(DeliveryStatus.PLANNING, 1_700_000_000_000), DeliveryStatusChange(DeliveryStatus.PICKED_UP, 1_700_000_200_000)),
                DeliverySource.INDRIVE, "j-7", "Ana, la del 2:B", true, "acc~1", "Cuenta: principal",
            ),
            ActiveDelivery("d2", "Pedido B", AnchorDelivery(), 1_700_000_100_000, listOf(DeliveryStatusChange(DeliveryStatus.PLANNING, 1_700_000_100_000)), DeliverySource.EXTERNAL),
        ),
        preferredStopOrder = listOf("d1:DROPOFF", "d2:PICKUP", "d2:DROPOFF"),
    )

    @Before
    fun clean() = runBlocking<Unit> {
        store.edit { it.clear() }
    }

    @Test
    fun planWithDeliveriesHistoryAndStopOrderReadsBackAndIsEncryptedAtRest() = runBlocking {
        val routes = RoutePlanStore(app)
        // The lambda ignores the current plan and replaces it with the fixture.
        routes.updateRoutePlan { plan }

        assertEquals(plan, routes.routePlan.first())
        val stored = store.data.first()
        // The !! fails the test if any of the three keys was not written.
        listOf(RouteStateKeys.CURRENT_LOCATION, RouteStateKeys.DELIVERIES, RouteStateKeys.PREFERRED_STOP_ORDER).forEach {
            assertTrue(CipherHelper.isEncrypted(stored[it]!!))
        }
        // Joins every stored value and looks for a street name from the fixture, which covers keys
        // that the loop above does not name.
        assertFalse(stored.asMap().values.joinToString().contains("Arequipa"))
    }

    @Test
    fun plainValuesAreEncryptedOnStartAndStillRead() = runBlocking {
        // This store is used only for its encoders. The notes hold a newline and the deliveries
        // are joined with "\n", so the equality check at the end also proves that encodeDelivery
        // leaves no raw newline in its output.
        val plain = RoutePlanStore(app)
        store.edit {
            it[RouteStateKeys.CURRENT_LOCATION] = plain.encodeLocation(plan.currentLocation)
            it[RouteStateKeys.DELIVERIES] = plan.deliveries.joinToString("\n", transform = plain::encodeDelivery)
            it[RouteStateKeys.PREFERRED_STOP_ORDER] = plan.preferredStopOrder.joinToString("\n", transform = plain::encodeStop)
        }

        // Only a store created after the plain values exist is counted on to find and encrypt
        // them.
        val routes = RoutePlanStore(app)
        // The rewrite runs in the background, so this polls every 20 ms and throws if DELIVERIES
        // is still plain after 5 s.
        withTimeout(5_000) {
            while (!CipherHelper.isEncrypted(store.data.first()[RouteStateKeys.DELIVERIES]!!)) delay(20)
        }
        val stored = store.data.first()
        assertTrue(CipherHelper.isEncrypted(stored[RouteStateKeys.CURRENT_LOCATION]!!))
        assertTrue(CipherHelper.isEncrypted(stored[RouteStateKeys.PREFERRED_STOP_ORDER]!!))
        // The values are now encrypted and still read back as the same plan.
        assertEquals(plan, routes.routePlan.first())
    }
}
