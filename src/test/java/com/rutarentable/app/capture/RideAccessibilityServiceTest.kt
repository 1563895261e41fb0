package com.rutarentable.app.capture

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.automation.GoogleApiKeyDataStore
import app.automation.GoogleApiKeyRepository
import app.automation.MonthlyUsageRepository
import app.automation.decisionHistoryDataStore
import app.automation.automationControlDataStore
import app.automation.deliveryRoutePlanDataStore
import app.automation.serviceJourneyDataStore
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.AutomationMode
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.DecisionAction
import app.delivery.DriverProfile
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.JourneyStage
import app.delivery.PaymentCollectionPoint
import app.delivery.ServiceJourney
import app.delivery.ZoneType
import com.rutarentable.app.R
import com.rutarentable.app.RutaRentableApplication
import google.GoogleApisStandIn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RideAccessibilityServiceTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>() as RutaRentableApplication
    private val pkg = RideAccessibilityService.RIDE_APP_PACKAGE

    @Before
    fun clean() = runBlocking<Unit> {
        app.decisionHistoryDataStore.edit { it.clear() }
        app.serviceJourneyDataStore.edit { it.clear() }
        app.deliveryRoutePlanDataStore.edit { it.clear() }
        app.automationControlDataStore.edit { it.clear() }
        GoogleApiKeyDataStore.getDataStore(app).edit { it.clear() }
        MonthlyUsageRepository(app).dataStore.edit { it.clear() }
    }

    @After
    fun cleanUp() = clean()

    private fun node(id: String?, text: String?, top: Int, bottom: Int, description: String? = null) = AccessibilityNodeInfo.obtain().apply {
        viewIdResourceName = id?.let { "$pkg:id/$it" }
        this.text = text
        contentDescription = description
        className = "android.widget.TextView"
        setBoundsInScreen(Rect(0, top, 1080, bottom))
    }

    private fun tree(vararg children: AccessibilityNodeInfo) = node(null, null, 0, 2000).also { root ->
        children.forEach { shadowOf(root).addChild(it) }
    }

    /** An offer card of the ride app's list; [price] null leaves the price out. */
    private fun offerScreen(price: String?, origin: String, coordinates: String? = null, destination: String? = null) = tree(
        *listOfNotNull(
            node("item_order_container", null, 100, 600),
            price?.let { node("info_textview_stage_price_view", it, 110, 150) },
            node(null, "1,2 km", 160, 200),
            node(null, "6 km", 210, 250),
            node("order_info_textview_from_address", origin, 260, 300),
            node("order_info_textview_to_addresses", "Jr. Lampa 45", 310, 350),
            node("driver_common_textview_name", "Ana", 360, 400),
            node("driver_common_textview_rating", "4,9", 410, 450),
            node("driver_common_textview_rating_rides_done", "(120)", 460, 500),
            node(null, "Efectivo", 510, 550),
            coordinates?.let { node(null, null, 555, 570, description = it) },
            destination?.let { node(null, null, 575, 590, description = it) },
        ).toTypedArray()
    )

    private fun RideAccessibilityService.show(root: AccessibilityNodeInfo) {
        shadowOf(this).setRootInActiveWindow(root)
        onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED).apply { packageName = pkg })
    }

    private fun <T> waitFor(read: suspend () -> T, until: (T) -> Boolean): T = runBlocking {
        withTimeout(10_000) {
            var value = read()
            while (!until(value)) { delay(20); value = read() }
            value
        }
    }

    private fun journeys(): List<ServiceJourney> = waitFor({ app.container.journeyRepository.journeys.first() }) { true }

    /** The overlay window's lines and buttons, once the main thread has drawn it (null while it has no window). */
    private fun RideAccessibilityService.overlay(): LinearLayout? {
        shadowOf(Looper.getMainLooper()).idle()
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(getSystemService(android.content.Context.WINDOW_SERVICE))
        return windows.views.singleOrNull() as LinearLayout?
    }

    private fun LinearLayout.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    private fun LinearLayout.tap(label: String) = (0 until childCount).map(::getChildAt).first { (it as TextView).text == label }.performClick()

    /** The route with one active order of the ride app, the driver near its pickup. */
    private fun activeRoute() = runBlocking {
        val order = ActiveDelivery(
            "indrive-j-old", "Pedido", AnchorDelivery(DeliveryLocation("A", "", GeoPoint(-12.051, -77.041)), DeliveryLocation("B", "", GeoPoint(-12.06, -77.05)), status = DeliveryStatus.TO_PICKUP),
            1L, source = DeliverySource.INDRIVE, linkedJourneyId = "j-old",
        )
        app.container.routePlanStore.updateRoutePlan { DeliveryRoutePlan(DeliveryLocation("Aquí", "", GeoPoint(-12.05, -77.04)), listOf(order)) }
    }

    @Test
    fun readsAnOfferScoresItAndFollowsTheAcceptedJourney() {
        // the host finds the service in the manifest as an accessibility service
        val info = app.packageManager.getServiceInfo(ComponentName(app, RideAccessibilityService::class.java), PackageManager.GET_META_DATA)
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.permission)
        assertTrue(info.metaData.containsKey(AccessibilityService.SERVICE_META_DATA))
        runBlocking { app.container.dataStore.save(DriverProfile(minimumGrossPerTotalKm = 1.5, maximumPickupKm = 2.0)) }
        val service = Robolectric.setupService(RideAccessibilityService::class.java)

        service.show(offerScreen("S/ 12.50", "Av. Arequipa 123"))
        val decision = waitFor({ service.decisions.value }) { it.isNotEmpty() }.single()
        assertEquals(DecisionAction.SHOW, decision.action)
        assertEquals(listOf(12.5, 1.2, 6.0), listOf(decision.fare, decision.pickupKm, decision.tripKm))
        // 7.2 km at 1.5 a km
        assertEquals("Cumple las reglas; tarifa requerida 10.8", decision.reason)
        // the licence allows no diagnostic data, so the decision history keeps nothing
        assertEquals(emptyList<Any>(), runBlocking { app.container.historyLog.decisionRecords.records.first() })

        service.show(tree(node(null, "Ofreciendo tu tarifa", 100, 150)))
        service.show(tree(node(null, "Dirígete al remitente", 100, 150)))
        val started = waitFor(::journeys) { it.isNotEmpty() }.single()
        assertEquals(JourneyStage.TO_PICKUP, started.currentStage)
        assertEquals(listOf("Av. Arequipa 123", "Ana"), listOf(started.origin, started.customerName))
        assertEquals(12.5, started.offeredFare!!, 0.0)
        // and it joins the multi-order plan as the ride app's delivery
        val delivery = waitFor({ app.container.routePlanStore.routePlan.first().deliveries }) { it.isNotEmpty() }.single()
        assertEquals(listOf("indrive-${started.id}", "TO_PICKUP"), listOf(delivery.id, delivery.route.status.name))

        service.show(tree(node(null, "Entrega completada", 100, 150)))
        val ended = waitFor(::journeys) { it.single().currentStage == JourneyStage.COMPLETED }.single()
        assertNotNull(ended.endedAtMillis)
        assertEquals(listOf(JourneyStage.TO_PICKUP, JourneyStage.COMPLETED), ended.events.map { it.stage })
    }

    @Test
    fun anOfferWithoutPriceIsSkippedAndAPickupInABlockedZoneIgnoredOrOnItsBorderUnconfirmed() {
        val zone = GeoZone("Centro", ZoneType.BLOCKED, listOf(GeoPoint(-12.0, -77.1), GeoPoint(-12.0, -77.0), GeoPoint(-12.1, -77.0), GeoPoint(-12.1, -77.1)))
        runBlocking { app.container.dataStore.save(DriverProfile(geoZones = listOf(zone))) }
        val service = Robolectric.setupService(RideAccessibilityService::class.java)

        service.show(offerScreen(null, "Av. Grau 7"))
        service.show(offerScreen("S/ 15", "Av. Abancay 300", coordinates = "-12.0464, -77.0428"))
        val decision = waitFor({ service.decisions.value }) { it.isNotEmpty() }.single()
        assertEquals("Av. Abancay 300", decision.origin)
        assertEquals(DecisionAction.IGNORE, decision.action)
        assertEquals("Origen dentro de una zona bloqueada", decision.reason)
        assertEquals(-12.0464, decision.originPoint!!.latitude, 1e-9)
        // the floating overlay shows the offer's decision; the service adds it on the main thread after recording
        val overlay = waitFor({ service.overlay() }) { it != null }!!
        assertEquals("Ignorada · 15\nOrigen dentro de una zona bloqueada", overlay.texts().first())

        // 56 m inside the zone's edge the pickup is on neither side for sure (GeofenceMatcher: BORDERLINE)
        service.show(offerScreen("S/ 15", "Jr. Ica 5", coordinates = "-12.0005, -77.0512"))
        val border = waitFor({ service.decisions.value }) { it.size == 2 }.last()
        assertEquals(DecisionAction.IGNORE, border.action)
        assertEquals("No se pudo confirmar el origen para validar la zona bloqueada (Centro, 56 m)", border.reason)
    }

    @Test
    fun automaticModeSendsAFittingOfferFromItsDetailScreenUnlessPaused() {
        runBlocking {
            app.container.dataStore.save(DriverProfile(automationMode = AutomationMode.AUTO_OFFER, automationConsent = true, minimumGrossPerTotalKm = 1.5))
            app.container.appSettings.setAutomationPaused(true)
        }
        val service = Robolectric.setupService(RideAccessibilityService::class.java)
        val pausedList = offerScreen("S/ 12.50", "Av. Grau 7")
        service.show(pausedList)
        val advice = waitFor({ service.decisions.value }) { it.isNotEmpty() }.single()
        assertEquals(DecisionAction.SHOW, advice.action)
        assertEquals("Cumple las reglas; automatización en pausa; tarifa requerida 10.8", advice.reason)
        assertEquals(emptyList<Int>(), shadowOf(pausedList.getChild(0)).performedActions)

        runBlocking { app.container.appSettings.setAutomationPaused(false) }
        val list = offerScreen("S/ 12.50", "Av. Arequipa 123")
        service.show(list)
        val card = list.getChild(0)
        waitFor({ shadowOf(card).performedActions }) { it.isNotEmpty() }
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(card).performedActions)

        val button = node("button_offer", "Ofrecer S/ 12.50", 900, 980)
        service.show(tree(node("order_container", null, 0, 1000), node(null, "1,2 km", 100, 140), button))
        val decision = waitFor({ service.decisions.value }) { it.size == 2 }.last()
        assertEquals(DecisionAction.SEND_OFFER, decision.action)
        assertEquals(12.5, decision.offeredFare!!, 0.0)
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(button).performedActions)
    }

    @Test
    fun anOfferIsFittedIntoTheActiveRouteAndAnOrphanedRideOrderHeldForReview() {
        activeRoute()
        val service = Robolectric.setupService(RideAccessibilityService::class.java)

        service.show(offerScreen("S/ 15", "Av. Abancay 300", coordinates = "-12.0520, -77.0420", destination = "-12.0610, -77.0510"))
        val labels = waitFor({ shadowOf(Looper.getMainLooper()).idle(); service.offerLabels.value }) { it.isNotEmpty() }
        assertEquals(listOf("Compatible"), labels.values.toList())
        assertTrue(service.pendingInsertionKeys.isEmpty())
        assertTrue(service.insertionCache.values.single().evaluation.eligible)
        // no journey of the ride app is followed after the restart, so its order waits for review
        val held = waitFor({ app.container.routePlanStore.routePlan.first().deliveries.single() }) { it.needsReview }
        assertEquals("Confirma el estado: la app se reinició durante el servicio", held.route.notes)
    }

    @Test
    fun addressesWithoutCoordinatesAreGeocodedThroughGoogleWhileItsSwitchIsOnAndUnverifiedRoutesHeldForReview() {
        val key = "AIzaStandInKey_0123456789"
        activeRoute()
        runBlocking {
            app.container.dataStore.save(DriverProfile(nearbyDetourToleranceKm = 5.0))
            app.container.googleApiKeyRepository.saveApiKey(key)
            app.container.googleApiKeyRepository.markValidated(true)
            GoogleApiKeyDataStore.getDataStore(app).edit { it[GoogleApiKeyRepository.ENABLED] = true; it[GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER] = true }
        }
        val places = mapOf(
            "Av. Abancay 300" to Triple("Av. Abancay 300, Lima", -12.052, -77.042),
            "Jr. Lampa 45" to Triple("Jr. Lampa 45, Lima", -12.08, -77.06),
            "Av. Grau 7" to Triple("Av. Grau 7, Lima", -12.0, -77.0),
            "Av. Arequipa 123" to Triple("Av. Arequipa 123, Lima", -12.052, -77.042),
        )
        fun usage() = MonthlyUsageRepository(app).let { runBlocking { it.parseMonthlyUsage(it.dataStore.data.first()[MonthlyUsageRepository.monthlyUsageKey]) } }.sumOf { it.geocodingRequests }
        val service = Robolectric.setupService(RideAccessibilityService::class.java)
        GoogleApisStandIn(key, places).start(app.getString(R.string.google_geocoding_url)).use {
            // legs that agree with the shown 1.2 km and 6 km: fitted into the active route with Google's coordinates
            service.show(offerScreen("S/ 15", "Av. Abancay 300"))
            val fitted = waitFor({ service.decisions.value }) { it.isNotEmpty() }.single()
            assertEquals(listOf(-12.052, -12.08), listOf(fitted.originPoint!!.latitude, fitted.destinationPoint!!.latitude))
            assertEquals(listOf("Compatible"), waitFor({ shadowOf(Looper.getMainLooper()).idle(); service.offerLabels.value }) { it.isNotEmpty() }.values.toList())
            assertEquals(null, service.unverifiedReview)
            assertEquals(2L, usage())

            // a pickup about 7 km away where the card shows 1.2 km: held for review, not fitted as shown
            service.show(offerScreen("S/ 15", "Av. Grau 7"))
            val held = waitFor({ service.decisions.value }) { it.size == 2 }.last()
            assertTrue(held.reason, held.reason.startsWith("Cumple las reglas; las coordenadas no coinciden con las distancias visibles de inDrive"))
            val review = service.unverifiedReview!!
            assertEquals("Av. Grau 7", review.offer.origin)
            assertEquals(false, review.decision.unverifiedCoordinateChecks.first())
            assertTrue(review.awaitingFinalConfirmation)
            // the destination's answer is cached
            assertEquals(3L, usage())

            // with the switch off, the address goes to the device's geocoder, not to Google
            runBlocking { GoogleApiKeyDataStore.getDataStore(app).edit { it[GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER] = false } }
            service.show(offerScreen("S/ 15", "Av. Arequipa 123"))
            waitFor({ service.decisions.value }) { it.size == 3 }
            assertEquals(3L, usage())
            assertEquals(null, service.unverifiedReview!!.decision.unverifiedCoordinateChecks.first())
        }
    }

    @Test
    fun theOverlayHonoursItsFlagAsksThePaymentAtTheOriginAndStopsCapture() {
        runBlocking { app.container.appSettings.setEnabled(false) }
        val service = Robolectric.setupService(RideAccessibilityService::class.java)
        service.show(offerScreen("S/ 12.50", "Av. Arequipa 123"))
        waitFor({ service.decisions.value }) { it.isNotEmpty() }
        assertEquals(null, service.overlay())

        runBlocking { app.container.appSettings.setEnabled(true) }
        service.show(tree(node(null, "Dirígete al remitente", 100, 150)))
        val prompt = waitFor({ service.overlay() }) { it != null && "Cobro por confirmar en el origen" in it.texts() }!!
        assertEquals(listOf("Cobro por confirmar en el origen", "Pago recibido en origen", "Pendiente de cobro en destino", "Pausar", "Detener"), prompt.texts().drop(1))
        prompt.tap("Pago recibido en origen")
        val paid = waitFor(::journeys) { it.singleOrNull()?.paymentCollectionPoint == PaymentCollectionPoint.ORIGIN }.single()
        assertNotNull(paid.paymentConfirmedAtMillis)
        val answered = waitFor({ service.overlay() }) { "Cobro por confirmar en el origen" !in it!!.texts() }!!

        answered.tap("Detener")
        assertTrue(service.stoppedByUser)
        service.show(offerScreen("S/ 15", "Av. Abancay 300"))
        Thread.sleep(500)
        assertEquals(emptyList<Any>(), service.decisions.value)
        // the overlay went with the capture
        assertEquals(null, service.overlay())
    }
}
