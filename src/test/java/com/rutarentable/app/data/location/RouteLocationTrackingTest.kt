/*
 * Robolectric tests of the location flow. The first test shows that an order in an active status
 * makes the app start RouteLocationTrackingService. It then follows a simulated fix into
 * LocationListeners and into the stored journey, checks a one-shot LocationFinder read, and shows
 * that a delivered order stops the service. The second test shows that, with location turned off,
 * the one-shot read answers null at once. The helpers build fixes, poll for asynchronous results
 * while pumping the main looper, and rewrite the route plan's order list.
 */
package com.rutarentable.app.data.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.EventSource
import app.delivery.JourneyStage
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.ServiceJourney
import app.location.LocationFinder
import app.location.LocationListeners
import app.location.LocationSample
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteLocationTrackingTest {
    private val app = ApplicationProvider.getApplicationContext<Context>() as RutaRentableApplication
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Captured once per test instance and used as the timestamp of both the journey and the order.
     */
    private val now = System.currentTimeMillis()

    /**
     * Time and elapsed-realtime are stamped when the fix is built, so it is fresh at the moment it
     * is simulated. The 8 m accuracy makes it a precise fix.
     */
    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 8f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /**
     * Polls until done accepts the value. Each round idles the main looper and sleeps 20 ms, so at
     * most about 500 rounds fit in the 10 s limit. Past that, withTimeout throws and the test
     * fails instead of hanging.
     */
    private suspend fun <T> await(read: suspend () -> T, done: (T) -> Boolean): T = withTimeout(10_000) {
        var value = read()
        while (!done(value)) {
            // Under Robolectric's paused looper, work posted to the main thread runs only when the
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            delay(20)
            value = read()
        }
        value
    }

    /**
     * Replaces the whole delivery list with the single order o1, so each call overwrites the
     * previous status rather than adding an order.
     */
    private suspend fun setOrderStatus(status: DeliveryStatus) = app.container.routePlanStore.updateRoutePlan {
        it.copy(deliveries = listOf(ActiveDelivery("o1", "Pedido 1", AnchorDelivery(status = status), now, source = DeliverySource.EXTERNAL)))
    }

    @Test
    fun activeOrderStartsTrackingFixesReachTheJourneyAndTheCurrentPositionIsRead() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val journey = ServiceJourney(
            "j1", "req-1", now, null, null, now, EventSource.UI_CONFIRMED, null, JourneyStage.TO_PICKUP, "alta", 10.0,
            null, "Av. Balta 100", "Av. Grau 300", "", null, null, "Moto", "", "", "", PaymentPayer.UNKNOWN,
            PaymentCollectionPoint.UNKNOWN, null, null, null, 0.0, null, null, false, "", emptyList(), emptyList(),
        )
        // The journey is stored before any order is active, so it already exists as j1 when the
        // first fix arrives.
        app.container.journeyRepository.updateJourney(journey, 60)

        // An active order starts the foreground service through the Application's order tracking.
        setOrderStatus(DeliveryStatus.TO_PICKUP)
        // The !! cannot fail because await returns only a non-null value. nextStartedService takes
        // the entry off Robolectric's queue.
        val started = await({ shadowOf(app).nextStartedService }) { it != null }!!
        assertEquals(RouteLocationTrackingService::class.java.name, started.component!!.className)
        // Robolectric only records startService, so the service is built from the recorded intent
        // and driven through onCreate and onStartCommand (flags 0, start id 1) by hand.
        val service = Robolectric.buildService(RouteLocationTrackingService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // A fix reaches the live listeners and the running journey, at its stage.
        shadowOf(locationManager).simulateLocation(fix(-6.7714, -79.8409))
        // Listener callbacks are delivered on the main looper, so it is idled before reading the
        // result.
        shadowOf(Looper.getMainLooper()).idle()
        // A delta of 0.0 demands exact equality, since the coordinate should pass through
        // unchanged.
        assertEquals(-6.7714, LocationListeners.latest!!.point.latitude, 0.0)
        // The journey update can land later than the listener call, so the first emission of the
        // journeys flow is polled until j1 has a location. The single() calls below also require
        // that exactly one fix was recorded.
        val recorded = await({ app.container.journeyRepository.journeys.first().first { it.id == "j1" } }) { it.locations.isNotEmpty() }
        assertEquals(-79.8409, recorded.locations.single().longitude, 0.0)
        assertEquals(JourneyStage.TO_PICKUP, recorded.locations.single().stage)

        // The one-shot reader ends on a recent, precise fix.
        var current: LocationSample? = null
        LocationFinder.requestLocation(app) { current = it }
        shadowOf(locationManager).simulateLocation(fix(-6.7800, -79.8380))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocationManager.GPS_PROVIDER, current!!.provider)
        assertEquals(-6.7800, current!!.point.latitude, 0.0)

        // With no active order left, the service is stopped.
        while (shadowOf(app).nextStoppedService != null) Unit
        // A delivered order leaves no active order in the plan.
        setOrderStatus(DeliveryStatus.DELIVERED)
        val stopped = await({ shadowOf(app).nextStoppedService }) { it != null }!!
        assertEquals(RouteLocationTrackingService::class.java.name, stopped.component!!.className)
    }

    @Test
    fun withLocationTurnedOffTheCurrentPositionRequestEndsAtOnceWithoutASample() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(false)
        var answered = false
        var current: LocationSample? = null
        LocationFinder.requestLocation(app) { answered = true; current = it }
        // One idle, with no polling, is enough. The callback must therefore answer on the first
        // pass of the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // At once, without waiting for the timeout: null is the "no recent fix" answer that the route screens turn into their own message.
        assertTrue(answered)
        assertNull(current)
    }
}
