/*
 * Robolectric tests that drive the application's container through ServiceJourneyViewModel and
 * DeliveryViewModel. The shared stores are emptied before and after each test. One test geocodes
 * four addresses against GoogleApisStandIn and then checks the month's usage counters, the planned
 * stop order, the straight-line distance, a stop visit and its audit record. The other tests cover
 * map links and a pin lookup that finds nothing, a saved single delivery, and the route actions
 * from clearing delivered orders to a full reset. The view models write from their own scope, so
 * results are awaited by pumping the main looper.
 */
package app.route

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.accessibility.zoom.haversineKm
import androidx.datastore.preferences.core.edit
import app.automation.MonthlyUsageRepository
import app.automation.getAnchorDeliveryStore
import app.delivery.DeliveryRoutePlan
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliverySource
import app.delivery.DeliveryState
import app.delivery.DeliveryStatus
import app.delivery.GeoPoint
import app.delivery.RouteEvent
import app.delivery.StopType
import app.input.RetryFlow
import app.ui.StatusCollector
import com.rutarentable.app.R
import com.rutarentable.app.RutaRentableApplication
import google.GoogleApisStandIn
import google.MapsLinkStandIn
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
class MultiOrderRouteTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>() as RutaRentableApplication
    private val container get() = app.container
    private val key = "AIzaStandInKey_0123456789"
    /**
     * Maps each searched address to the formatted address, latitude and longitude that the
     * geocoding server answers with.
     */
    private val places = mapOf(
        "Av. Balta 100, Chiclayo" to Triple("Av. José Balta 100, Chiclayo, Perú", -6.7700, -79.8400),
        "Calle Elías Aguirre 500, Chiclayo" to Triple("C. Elías Aguirre 500, Chiclayo, Perú", -6.7760, -79.8450),
        "Av. Bolognesi 900, Chiclayo" to Triple("Av. Francisco Bolognesi 900, Chiclayo, Perú", -6.7800, -79.8380),
        "Av. Grau 300, Chiclayo" to Triple("Av. Miguel Grau 300, Chiclayo, Perú", -6.7650, -79.8350),
    )

    /** The stores these tests write are shared with other tests in the same run: start and end empty. */
    @Before
    @After
    fun emptyStores() {
        // Clears the audit log, the route plan, the monthly usage and the anchor-delivery store,
        // which are shared with other tests in the same run.
        runBlocking {
            container.routeAuditLogger.clear()
            container.routePlanStore.updateRoutePlan { DeliveryRoutePlan() }
            MonthlyUsageRepository(app).dataStore.edit { it.clear() }
            getAnchorDeliveryStore(app).edit { it.clear() }
        }
    }

    /**
     * Each call uses a new ViewModelStore, so it always gets a new view model.
     */
    private fun viewModel(): ServiceJourneyViewModel {
        val c = container
        val factory = MultiOrderViewModelFactory(
            c.routePlanStore, c.remoteAccessService, c.routeAuditLogger, c.dataStore, c.analyticsLogger,
            c.journeyRepository, c.externalDeliveryReportRepository, c.locationCache, null,
        )
        return ViewModelProvider(ViewModelStore(), factory)[ServiceJourneyViewModel::class.java]
    }

    /** Runs the main looper until [done] holds: the view model writes from its own scope. */
    private suspend fun <T> awaitMain(read: suspend () -> T, done: (T) -> Boolean): T = withTimeout(10_000) {
        // Reads, and while done is false, idles the main looper, waits 20 ms and reads again; it
        // throws after 10 s.
        var value = read()
        while (!done(value)) {
            shadowOf(Looper.getMainLooper()).idle()
            delay(20)
            value = read()
        }
        value
    }

    @Test
    fun plansGeocodedOrdersPickupFirstAndStoresAStopVisitInPlanAndAudit() = runBlocking {
        container.googleApiKeyRepository.saveApiKey(key)
        val storedKey = (container.googleApiKeyRepository.keyFlow.first() as app.delivery.GooglePlacesSettings).apiKey
        // The server listens at the geocoding URL from resources and closes when the block ends.
        GoogleApisStandIn(key, places).start(app.getString(R.string.google_geocoding_url)).use {
            // the key check's own request, each status counted in the month's usage
            val geocoder = RetryFlow({ storedKey }) { status -> StatusCollector(app, status) }
            // Asks for at most one result and expects exactly one.
            suspend fun place(address: String) =
                DeliveryLocation(address, "Dirección buscada", geocoder.geocode(address, 1).single())
            fun order(id: String, origin: DeliveryLocation, destination: DeliveryLocation, at: Long) =
                ActiveDelivery(id, "Pedido $id", AnchorDelivery(origin, destination, status = DeliveryStatus.TO_PICKUP), at, source = DeliverySource.EXTERNAL)
            val a = order("a", place("Av. Balta 100, Chiclayo"), place("Calle Elías Aguirre 500, Chiclayo"), 1L)
            val b = order("b", place("Av. Bolognesi 900, Chiclayo"), place("Av. Grau 300, Chiclayo"), 2L)
            assertEquals(-6.7760, a.route.destination.point!!.latitude, 1e-9)
            // The four places succeed and this lookup gets zero results, which gives the 5, 4, 1
            // and 0 counted below.
            assertTrue(geocoder.geocode("Dirección que no existe", 1).isEmpty())
            val start = GeoPoint(-6.7710, -79.8410)
            // An empty preferred stop order leaves the view model to choose the sequence itself.
            container.routePlanStore.updateRoutePlan {
                it.copy(currentLocation = DeliveryLocation("Inicio", "GPS", start), deliveries = listOf(a, b), preferredStopOrder = emptyList())
            }
            val usage = MonthlyUsageRepository(app).let { repo ->
                repo.parseMonthlyUsage(repo.dataStore.data.first()[MonthlyUsageRepository.monthlyUsageKey]).single()
            }
            assertEquals(listOf(5L, 4L, 1L, 0L), listOf(usage.geocodingRequests, usage.successfulRequests, usage.zeroResultRequests, usage.failedRequests))
        }

        val vm = viewModel()
        // the screen's subscription, which keeps the view model's route states running
        launch { vm.offerState.collect {} }
        // Both collectors are children of runBlocking and are cancelled at the end of the test.
        launch { vm.routeState.collect {} }
        // Waits until both orders appear as four stops.
        val route = awaitMain({ vm.offerState.value }) { it.stops.size == 4 }
        awaitMain({ vm.routeState.value }) { it.deliveries.size == 2 }
        val order = route.stops.map { "${it.deliveryId}:${it.type}" }
        // the shortest order over straight lines, each pickup before its own drop-off
        assertEquals(listOf("a:PICKUP", "a:DROPOFF", "b:PICKUP", "b:DROPOFF"), order)
        // The legs go from the start point through each stop in order, and their haversine sum
        // must equal the route's estimated distance.
        val legs = (listOf(GeoPoint(-6.7710, -79.8410)) + route.stops.map { it.location.point!! }).zipWithNext { x, y -> haversineKm(x, y) }
        assertEquals(legs.sum(), route.estimatedDistanceKm!!, 1e-9)
        val plan = awaitMain({ vm.routeState.value }) { it.deliveries.size == 2 }
        // The last offer item carries the same cumulative total as the route.
        assertEquals(legs.sum(), vm.buildOfferItems(plan).last().cumulativeDistanceKm!!, 1e-9)

        // the driver marks the pickup of order a as visited
        with(StopVisitUpdater(vm, "a", StopType.PICKUP, true)) { this@runBlocking.invoke() }
        val stored = container.routePlanStore.routePlan.first().deliveries.first { it.id == "a" }
        // Marking the pickup as visited moves order a from TO_PICKUP to DELIVERING.
        assertEquals(DeliveryStatus.DELIVERING, stored.route.status)
        // The audit is written in the background, so this waits for it; exactly one record is
        // expected.
        val audit = awaitMain({ container.routeAuditLogger.auditStore.records.first() }) { it.isNotEmpty() }.single()
        assertEquals(RouteEvent.DELIVERY_STOP_VISIT_CHANGED, audit.eventType)
        assertEquals("a", audit.deliveryId)
        assertEquals("PICKUP:false" to "PICKUP:true", audit.stateBefore to audit.stateAfter)
        // The assigned order recorded in the audit no longer holds the visited pickup.
        assertEquals(listOf("a:DROPOFF", "b:PICKUP", "b:DROPOFF"), audit.assignedStopOrder.map { "${it.deliveryId}:${it.type}" })
        // Cancels the collectors so runBlocking can return.
        coroutineContext.cancelChildren()
    }

    // the link host's HTTPS runs on the JDK's TLS, which Robolectric's Conscrypt provider would displace
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    fun mapLinkGivesItsPointAndABadAddressGivesNoPin() = runBlocking {
        val vm = viewModel()
        // A link with q=latitude,longitude gives the point directly, and the label is those
        // coordinates formatted.
        val shared = container.remoteAccessService.linkParser.parse("https://maps.google.com/?q=-6.7714,-79.8409", 5L)
        val location = vm.toDisplayLocation(shared)
        assertEquals(GeoPoint(-6.7714, -79.8409), location.point)
        assertEquals(GeoPoint(-6.7714, -79.8409).formatCoordinates(), location.label)
        // a shortened link without coordinates is followed over its redirect to the full link
        val full = "https://www.google.com/maps/place/Plaza+de+Armas/@-6.7714,-79.8409,17z"
        // The short path redirects to a full place link; the point comes from its @ part and the
        // label from the place name, with "+" read as a space.
        MapsLinkStandIn(mapOf("/Qx7pL" to full)).start().use {
            var resolved: DeliveryLocation? = null
            MapLinkResolveJob(vm, "Te espero aquí: https://maps.app.goo.gl/Qx7pL", { resolved = it }).invoke(this)
            assertEquals(GeoPoint(-6.7714, -79.8409), resolved!!.point)
            assertEquals("Plaza de Armas", resolved!!.label)
        }
        // the device geocoder knows no such address: the Places pin comes back empty
        var result: DeliveryLocation? = DeliveryLocation("sin respuesta")
        PlacesPinResolver({ result = it }, vm, true, "Dirección que no existe", "Perú").invoke(this)
        assertNull(result)
    }

    @Test
    fun singleDeliveryIsSavedTrimmedAndReadBack() = runBlocking {
        val factory = DeliveryViewModelFactory(container.userManagement, container.remoteAccessService)
        val vm = ViewModelProvider(ViewModelStore(), factory)[DeliveryViewModel::class.java]
        assertNull(vm.inboxCaptures.value)
        // The labels and notes have spaces around them and the payment is negative; the saved
        // delivery has the spaces trimmed and the payment set to 0.0.
        vm.saveDelivery(AnchorDelivery(DeliveryLocation("  Av. Balta 100  "), DeliveryLocation("Av. Grau 300"), payment = -4.0, notes = " timbre "))
        val saved = awaitMain({ container.userManagement.journeyFlow.first() }) { it.origin.label.isNotEmpty() }
        assertEquals(listOf("Av. Balta 100", "Av. Grau 300", "timbre"), listOf(saved.origin.label, saved.destination.label, saved.notes))
        assertEquals(0.0, saved.payment!!, 0.0)
    }

    @Test
    fun routeActionsClearDeliveredSetTheStartResolveAStateAndResetTheRoute() = runBlocking {
        // The creation time is the code of the id's first character, 97 for "a" and 98 for "b", so
        // a is older than b.
        fun order(id: String, status: DeliveryStatus, journey: String? = null) = ActiveDelivery(
            id, "Pedido $id", AnchorDelivery(DeliveryLocation("O$id", "", GeoPoint(-6.77, -79.84)), DeliveryLocation("D$id", "", GeoPoint(-6.776, -79.845)), status = status),
            id.first().code.toLong(), source = DeliverySource.EXTERNAL, linkedJourneyId = journey,
        )
        container.routePlanStore.updateRoutePlan {
            // Order a is already delivered; order b is linked to journey j-b so the status
            // confirmation below can find it.
            DeliveryRoutePlan(deliveries = listOf(order("a", DeliveryStatus.DELIVERED), order("b", DeliveryStatus.TO_PICKUP, "j-b")), preferredStopOrder = listOf("a:DROPOFF", "b:PICKUP"))
        }
        val vm = viewModel()
        suspend fun run(job: kotlinx.coroutines.Job) = awaitMain({ job.isCompleted }) { it }
        suspend fun plan() = container.routePlanStore.routePlan.first()
        // Waits until a record of the event type exists and returns the first of them.
        suspend fun audit(event: RouteEvent) = awaitMain({ container.routeAuditLogger.auditStore.records.first() }) { all -> all.any { it.eventType == event } }.first { it.eventType == event }

        run(vm.clearDeliveredOrders())
        // Clearing removes order a together with its stop in the preferred order.
        assertEquals(listOf("b") to listOf("b:PICKUP"), plan().deliveries.map { it.id } to plan().preferredStopOrder)
        assertEquals("a", audit(RouteEvent.DELIVERY_REMOVED).deliveryId)

        run(vm.setSharedLocationAsStart(DeliveryLocation("Aquí", "Ubicación compartida", GeoPoint(-6.7705, -79.8405))))
        assertEquals("Aquí", plan().currentLocation.label)

        // the journey of order b is confirmed as picked up: its order takes the answer
        run(vm.confirmJourneyStatus("j-b", DeliveryState.PICKED_UP))
        // The confirmation reaches order b through its linked journey id.
        assertEquals(DeliveryStatus.PICKED_UP, plan().deliveries.single().route.status)
        assertEquals("TO_PICKUP" to "PICKED_UP", audit(RouteEvent.DELIVERY_STATUS_CHANGED).let { it.stateBefore to it.stateAfter })
        // a pickup set by hand moves on to DELIVERING, with the step kept in the order's history
        OrderStatusUpdater(DeliveryStatus.PICKED_UP, vm, "b").update(this)
        // The plan is read without waiting, so the status is already written when update returns.
        val b = plan().deliveries.single()
        assertEquals(DeliveryStatus.DELIVERING to DeliveryStatus.DELIVERING, b.route.status to b.statusHistory.last().status)

        var reset: Boolean? = null
        // The reset reports true through its callback and leaves a default plan, audited with the
        // state EMPTY_ROUTE.
        run(vm.resetActiveRoute { reset = it })
        assertEquals(true, reset)
        assertEquals(DeliveryRoutePlan(), plan())
        assertEquals("EMPTY_ROUTE", audit(RouteEvent.ROUTE_RESET_MANUALLY).stateAfter)
    }
}
