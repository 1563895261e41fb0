/*
 * Drives the app's main activity under Robolectric through the route screen and the
 * single-delivery screen. It reads what Compose shows through the semantics tree and checks the
 * stored route plan, the audit and analytics logs and the anchor store behind it. Each test seeds
 * stores through the application's container, composes the app frame, then taps and types by label
 * through helpers that find a node by text or content description and climb to its nearest
 * clickable ancestor. The main looper only runs when idled, so each wait both sleeps and advances
 * it until the expected text shows. Stores are emptied before and after every test.
 */
package app.ui

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.automation.RewriteUsageLambda
import app.automation.getAnchorDeliveryStore
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.GeoPoint
import app.delivery.RouteAuditRecord
import app.delivery.RouteEvent
import androidx.datastore.preferences.core.edit
import com.rutarentable.app.MainActivity
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.ScreenTexts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import java.time.Duration
import java.util.Locale

/** The ROUTE and ANCHOR sections behind the gate, in the app's MainActivity with the Application's container. */
@RunWith(RobolectricTestRunner::class)
class RouteScreensTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The cast gives the container that holds every store and logger the tests seed and read.
     */
    private val app = activity.application as RutaRentableApplication

    // no frame left pending for the next test's composition
    @After
    fun close() { controller.pause().stop().destroy(); idle(500) }

    /**
     * Runs both before and after each test: before, to drop anything an earlier test or the
     * activity's startup wrote; after, to leave nothing for the next test.
     */
    @Before
    @After
    fun emptyStores() = runBlocking {
        app.container.routeAuditLogger.clear()
        // Replaces the plan with a default DeliveryRoutePlan, the same value the reset test later
        // expects after emptying the route.
        app.container.routePlanStore.updateRoutePlan { DeliveryRoutePlan() }
        getAnchorDeliveryStore(app).edit { it.clear() }
        // runBlocking returns its block's last value, so the trailing Unit keeps the function
        // typed Unit, as a JUnit method must be.
        Unit
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything due by then, so posted
     * work and animations move on; 50 ms by default.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    // the screen's texts and, while one shows, its dialog's
    private fun texts() = ScreenTexts.of(activity) + ScreenTexts.dialogNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    private fun waitFor(condition: (List<String>) -> Boolean) {
        // Up to 150 rounds of a check, a 40 ms real sleep for work on other threads, and a 50 ms
        // looper advance: about 6 s of real time and 7.5 s of looper time at most. On timeout the
        // error carries the texts on screen.
        repeat(150) { if (condition(texts())) return; Thread.sleep(40); idle() }
        throw AssertionError(texts().toString())
    }
    // the clickable node of a text or an icon's description, on the screen or in its dialog
    private fun node(label: String): SemanticsNode {
        // Screen nodes come before dialog nodes, so a label on both resolves to the screen's. Text
        // must equal the label exactly, and a content description must hold it as one whole entry.
        // With no match, first throws.
        var node: SemanticsNode? = (ScreenTexts.nodes(activity) + ScreenTexts.dialogNodes()).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
        }
        // The matched node is often a child of its button or card, so the loop climbs to the first
        // ancestor with a click action. Reaching the root without one leaves null, and the !! then
        // throws.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        return node!!
    }
    /**
     * Calls the click action directly, with no touch event and no idle, so callers wait for the
     * result themselves.
     */
    private fun click(label: String) { node(label).config[SemanticsActions.OnClick].action!!.invoke() }
    private fun type(field: Int, text: String) {
        // The index counts only screen nodes that accept SetText, that is the editable fields in
        // tree order. Dialog fields are not reachable here.
        ScreenTexts.nodes(activity).filter { SemanticsActions.SetText in it.config }[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Opens the order form, finds both addresses through the device geocoder, confirms both pins and saves. */
    private fun addOrder(title: String, pickup: String, dropoff: String) {
        click("Agregar pedido")
        waitFor { "Nuevo pedido" in it }
        type(0, title)
        // In this form field 0 is the title, field 1 the pickup and field 2 the drop-off.
        type(1, pickup)
        click("Buscar recogida")
        // The confirm button shows only after the geocoder lookup has produced a point, so it is
        // awaited before the tap.
        waitFor { "Confirmar pin de recogida" in it }
        click("Confirmar pin de recogida")
        type(2, dropoff)
        click("Buscar entrega")
        waitFor { "Confirmar pin de entrega" in it }
        click("Confirmar pin de entrega")
        // Lets the second confirmation recompose before the save is tapped.
        idle()
        click("Guardar pedido")
        // The form has closed once the route screen's add button shows again.
        waitFor { "Agregar pedido" in it }
    }

    /**
     * Within this test, the shadow replaces the platform geocoder, so the address searches resolve
     * from the map below.
     */
    @Test
    @Config(shadows = [AddressBookGeocoder::class])
    fun routeAddsTypedOrdersShowsThePlannedStopsWithDistancesMarksAPickupAndReportsWhatItCannotPlace() {
        AddressBookGeocoder.places = mapOf(
            "Av. Balta 100" to GeoPoint(-6.7700, -79.8400), "Calle Elías Aguirre 500" to GeoPoint(-6.7760, -79.8450),
            "Av. Bolognesi 900" to GeoPoint(-6.7800, -79.8380), "Av. Grau 300" to GeoPoint(-6.7650, -79.8350),
        )
        // A current location is stored before the first composition, close to the first pickup, so
        // the screen starts from it.
        runBlocking { app.container.routePlanStore.updateRoutePlan { it.copy(currentLocation = DeliveryLocation("Inicio", "GPS", GeoPoint(-6.7710, -79.8410))) } }
        // Content is set after seeding, so the first composition already reads the seeded plan.
        activity.setContent { MaterialTheme { activity.AppFrame(app) } }
        waitFor { "Accesos rápidos" in it }
        click("Mi ruta")
        waitFor { "Agregar pedido" in it }
        addOrder("Pedido a", "Av. Balta 100", "Calle Elías Aguirre 500")
        addOrder("Pedido b", "Av. Bolognesi 900", "Av. Grau 300")

        // both orders are in the stored plan with their confirmed pins, and on the screen in the planned order
        waitFor { "4. Pedido b · Entrega" in it }
        // first() takes the plan's current value from the store's flow.
        val saved = runBlocking { app.container.routePlanStore.routePlan.first() }.deliveries
        assertEquals(listOf("Pedido a", "Pedido b"), saved.map { it.title })
        assertTrue(saved.all { it.route.hasCoordinates })
        // The pattern matches single-digit stop numbers only, which is enough for four stops.
        val stops = texts().filter { Regex("\\d\\. Pedido .*").matches(it) }
        assertEquals(listOf("1. Pedido a · Recogida", "2. Pedido a · Entrega", "3. Pedido b · Recogida", "4. Pedido b · Entrega"), stops)
        val distances = texts().filter { it.endsWith(" km") && !it.startsWith("Distancia") }.map { it.removeSuffix(" km").toDouble() }
        assertEquals(4, distances.size)
        // A sorted list means the distances are cumulative along the stops and never drop.
        assertEquals(distances, distances.sorted())
        // The total must equal the last stop's distance in two decimals with Locale.US: a last
        // stop of 1.5 gives "Distancia estimada: 1.50 km".
        assertTrue(texts().any { it == "Distancia estimada: ${String.format(Locale.US, "%.2f km", distances.last())}" })
        // the code's own list: its summary and both orders
        assertTrue(texts().containsAll(listOf("2 pedidos activos · 4 paradas pendientes", "Pedidos (2)")))

        // the route opens in Google Maps with the confirmed pins only, the last drop-off as destination
        click("Iniciar recorrido en Google Maps")
        // nextStartedActivity takes the recorded intent off Robolectric's queue, and its data is
        // the launched URI.
        val maps = shadowOf(activity).nextStartedActivity.data.toString()
        // The destination is Pedido b's drop-off (Av. Grau 300), with the comma encoded as %2C and
        // with no trailing zero on -6.7650.
        assertTrue(maps, maps.startsWith("https://www.google.com/maps/dir/?api=1&origin=") && maps.contains("destination=-6.765%2C-79.835"))

        // an order's edit opens the form on it
        click("Editar")
        waitFor { "Editar pedido" in it }
        // The first editable text in the form is its title field, which holds the edited order's
        // title.
        assertEquals("Pedido a", ScreenTexts.nodes(activity).firstNotNullOf { it.config.getOrNull(SemanticsProperties.EditableText) }.text)
        click("Cancelar")
        waitFor { "Agregar pedido" in it }

        // the driver marks the first pickup (ORIGEN of the first order) done: its status changes on the screen and in the store
        val before = texts().count { it.startsWith("Estado: ") && it != "Estado: En entrega" }
        // node() takes the first ORIGEN on screen, which is the first order's pickup.
        click("ORIGEN")
        waitFor { "Estado: En entrega" in it }
        assertEquals(before - 1, texts().count { it.startsWith("Estado: ") && it != "Estado: En entrega" })
        assertEquals(DeliveryStatus.DELIVERING, runBlocking { app.container.routePlanStore.routePlan.first() }.deliveries.first { it.title == "Pedido a" }.route.status)

        // an empty drop-off starts no lookup and leaves the form's own save hint; an address the
        // geocoder does not know gives the code's message for a point without a pin
        click("Agregar pedido")
        waitFor { "Nuevo pedido" in it }
        val hint = "Confirma el pin de recogida y el pin de entrega para guardar. Los nombres son solo informativos."
        click("Buscar entrega")
        // Gives any lookup the empty field might start 200 ms to show up before the check.
        idle(200)
        assertTrue(hint in texts())
        assertFalse(texts().any { it.startsWith("No se pudo") || it.startsWith("Pin:") })
        // Field 1 is the pickup in a fresh form.
        type(1, "Calle que no existe 999")
        click("Buscar recogida")
        waitFor { "No se pudo calcular un pin inicial para la dirección elegida" in it }

        // asked without the permission, the system dialog's grant starts the location request; with location turned off
        // the current position gives no fix: the code's own message
        val locationManager = app.getSystemService(LocationManager::class.java)
        // Location is turned off before the tap, so the request made after the grant can get no
        // fix.
        shadowOf(locationManager).setLocationEnabled(false)
        click("GPS actual")
        idle(100)
        // Robolectric shows no system dialog. The test records the request, grants the permission,
        // and delivers the result with the recorded request code.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { "No se obtuvo una ubicación reciente. Activa el GPS e inténtalo nuevamente." in it }

        // with location on, a fresh fix becomes the pickup's pin (no address known: its coordinates)
        shadowOf(locationManager).setLocationEnabled(true)
        click("GPS actual")
        // Lets the location request register before a fix is sent to it.
        idle(100)
        // The fix's wall time and elapsed time are set to now, so its age is zero. The coordinates
        // then show as the pin's text.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.7714; longitude = -79.8409; accuracy = 8f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        waitFor { "Pin: -6.7714,-79.8409" in it }
    }

    @Test
    fun anOrderToReviewIsAnsweredFromTheList() {
        // A fresh external order flagged for review, with both points pinned.
        val order = ActiveDelivery(
            "r1", "Pedido inDrive", AnchorDelivery(DeliveryLocation("Av. Balta 100", "", GeoPoint(-6.77, -79.84)), DeliveryLocation("Av. Grau 300", "", GeoPoint(-6.765, -79.835))),
            System.currentTimeMillis(), source = DeliverySource.INDRIVE, needsReview = true,
        )
        runBlocking { app.container.routePlanStore.updateRoutePlan { DeliveryRoutePlan(deliveries = listOf(order)) } }
        // Composes the frame straight on the ROUTE section rather than through the home screen's
        // shortcut.
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(AppSection.ROUTE))) } }
        waitFor { "Confirma qué pasó con Pedido inDrive" in it }
        click("Ya recogí")
        // Waits until the review prompt is gone and the new status shows, so the answer was
        // applied on screen before the store is read.
        waitFor { "Confirma qué pasó con Pedido inDrive" !in it && "Estado: Recogido" in it }
        val saved = runBlocking { app.container.routePlanStore.routePlan.first() }.deliveries.single()
        assertEquals(DeliveryStatus.PICKED_UP, saved.route.status)
        assertFalse(saved.needsReview)
    }

    /**
     * Read on the clickable node found for the label, where the Disabled property is set.
     */
    private fun disabled(label: String) = SemanticsProperties.Disabled in node(label).config
    /**
     * Builds an external order with a fixed pinned pickup, the given drop-off and the current
     * time.
     */
    private fun order(id: String, destination: DeliveryLocation) = ActiveDelivery(
        id, "Pedido $id", AnchorDelivery(DeliveryLocation("Av. Balta 100", "", GeoPoint(-6.77, -79.84)), destination), System.currentTimeMillis(), source = DeliverySource.EXTERNAL,
    )
    /**
     * Seeds the plan with exactly these orders, composes on ROUTE, and waits for the route screen.
     */
    private fun openRoute(vararg orders: ActiveDelivery) {
        runBlocking { app.container.routePlanStore.updateRoutePlan { DeliveryRoutePlan(deliveries = orders.toList()) } }
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(AppSection.ROUTE))) } }
        waitFor { "Agregar pedido" in it }
    }

    @Test
    fun theBarsResetEmptiesTheRouteOnlyOnceItsSwitchConfirmsAndTheRouteHistoryRecordsIt() {
        // Both orders share one pinned drop-off, so neither is blocked for a missing point.
        val pinned = DeliveryLocation("Av. Grau 300", "", GeoPoint(-6.765, -79.835))
        openRoute(order("a", pinned), order("b", pinned))
        click("Restablecer ruta y arrastre")
        waitFor { "¿Restablecer ruta y arrastre?" in it }
        // The dialog's text counts the two seeded orders.
        assertTrue(texts().toString(), texts().any { it.startsWith("Se quitarán 2 pedido(s)") })
        // "Vaciar ruta" waits for the switch "Confirmo que ya no tengo servicios activos en inDrive"
        assertTrue(disabled("Vaciar ruta"))
        // The switch is the first dialog node with a toggle state, and its click action flips it.
        ScreenTexts.dialogNodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertFalse(disabled("Vaciar ruta"))
        click("Vaciar ruta")
        waitFor { "¿Restablecer ruta y arrastre?" !in it && "Pedido a" !in it }
        // After the reset the store equals a default plan.
        assertEquals(DeliveryRoutePlan(), runBlocking { app.container.routePlanStore.routePlan.first() })
        var history = emptyList<RouteAuditRecord>()
        // The audit record is written asynchronously, so the log is polled up to 100 times, idling
        // before each read.
        repeat(100) { if (history.isEmpty()) { idle(); history = runBlocking { app.container.routeAuditLogger.auditStore.records.first() } } }
        assertEquals(RouteEvent.ROUTE_RESET_MANUALLY, history.single().eventType)
        // The reason ends with the counts at reset time: two orders and zero linked services.
        assertTrue(history.single().reason, history.single().reason.endsWith("pedidos=2; serviciosVinculados=0"))
    }

    @Test
    fun theOrderFormOffersTheStoredMainOrderAndUsingItFillsTheForm() {
        // Opens an empty route with nothing in the anchor store, which @Before cleared.
        openRoute()
        click("Agregar pedido")
        waitFor { "Nuevo pedido" in it }
        // no main order stored: no card for it
        assertFalse("Usar el pedido principal" in texts())
        click("Cancelar")
        waitFor { "Agregar pedido" in it }
        val main = AnchorDelivery(DeliveryLocation("Av. Balta 100", "", GeoPoint(-6.77, -79.84)), DeliveryLocation("Av. Grau 300", "", GeoPoint(-6.765, -79.835)), payment = 12.5, notes = "Frágil")
        // Writes the main order into the anchor store's preferences through RewriteUsageLambda
        // inside one edit.
        runBlocking { getAnchorDeliveryStore(app).edit { RewriteUsageLambda(app.container.userManagement, main).invoke(it) } }
        click("Agregar pedido")
        waitFor { "Usar el pedido principal" in it }
        // Save stays disabled until both pins are set.
        assertTrue(disabled("Guardar pedido"))
        click("Usar el pedido principal")
        idle()
        assertFalse(disabled("Guardar pedido"))
        type(0, "Pedido principal")
        click("Guardar pedido")
        waitFor { "Agregar pedido" in it }
        var saved: AnchorDelivery? = null
        // Polls the plan until exactly one saved order shows up, idling before each read.
        repeat(100) { if (saved == null) { idle(); saved = runBlocking { app.container.routePlanStore.routePlan.first() }.deliveries.singleOrNull()?.route } }
        assertEquals(listOf(main.origin, main.destination), listOf(saved!!.origin, saved!!.destination))
        // Payment and notes come across from the main order unchanged.
        assertEquals(12.5 to "Frágil", saved!!.payment to saved!!.notes)
    }

    @Test
    fun aStopWithoutItsPinLogsTheBlockedRouteLinkAndOpensNothing() {
        // the log keeps events while the licence's answer allows diagnostic data (access still refused)
        val manager = app.container.licenseManager
        // The license state is changed directly so diagnostic data is allowed, while the assertion
        // below checks that access is still refused.
        manager.mutableState.value = manager.state.value.copy(diagnosticDataCollectionAllowed = true)
        assertFalse(manager.state.value.hasActiveAccess)
        // A drop-off with only a label and no point, so the route cannot be handed to Maps.
        openRoute(order("a", DeliveryLocation("Av. Grau 300")))
        waitFor { "Faltan coordenadas verificadas. Edita el pedido y confirma los pines; TRAYECTO no enviará nombres a Maps." in it }
        assertTrue(disabled("Iniciar recorrido en Google Maps"))
        // A lambda, so each call reads the events again.
        val events = { runBlocking { (app.container.analyticsLogger.store.events as kotlinx.coroutines.flow.Flow<List<app.delivery.TechnicalEvent>>).first() } }
        // Up to 100 idles until the blocked-route event has been logged.
        repeat(100) { if (events().none { it.code == "MAPS_ROUTE_BLOCKED_MISSING_COORDINATES" }) idle() }
        // The event's runtime state names the order id and the stop that lacks its pin.
        assertEquals("a:DROPOFF", events().single { it.code == "MAPS_ROUTE_BLOCKED_MISSING_COORDINATES" }.runtimeState)
        // Null means no intent was started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anchorEditsSavesAndShowsTheSingleDeliveryStoresItsStateAndItsResetEmptiesIt() {
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(AppSection.ANCHOR))) } }
        waitFor { "Origen: sin definir" in it }
        // The surrounding spaces are trimmed away before saving, as the stored label read below
        // shows.
        type(0, "  Av. Balta 100  ")
        type(1, "Av. Grau 300")
        // The comma input is taken as a decimal separator and shown as "Pago: 12.5".
        type(2, "12,5")
        // the notes' quick options: a tap adds the option to the notes, a second tap takes it out
        click("Frágil")
        idle()
        click("Llamar al llegar")
        idle()
        // The second tap takes Frágil out again, leaving only "Llamar al llegar" in the notes.
        click("Frágil")
        idle()
        click("Guardar")
        waitFor { "Origen: Av. Balta 100" in it }
        assertTrue(texts().containsAll(listOf("Destino: Av. Grau 300", "Pago: 12.5", "Notas: Llamar al llegar")))
        // The anchor's saved state is read back from userManagement's journeyFlow.
        assertEquals("Av. Balta 100", runBlocking { app.container.userManagement.journeyFlow.first() }.origin.label)
        // a picked state is stored at once
        click("Entregado")
        waitFor { "Estado: Entregado" in it }
        assertEquals(DeliveryStatus.DELIVERED, runBlocking { app.container.userManagement.journeyFlow.first() }.status)

        // Clearing returns the store to a default AnchorDelivery.
        click("Finalizar y limpiar pedido")
        waitFor { "Origen: sin definir" in it && "Notas: Llamar al llegar" !in it }
        assertEquals(AnchorDelivery(), runBlocking { app.container.userManagement.journeyFlow.first() })
    }

    @Test
    fun theAnchorsGpsStateRetriesAFixAndShowsItsAccuracy() {
        // The permission is granted up front, so the tap asks for a fix at once, with no request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(false)
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(AppSection.ANCHOR))) } }
        waitFor { "GPS actual" in it }
        click("GPS actual")
        // The failed attempt leaves both its message and a retry button.
        waitFor { "No se obtuvo una ubicación reciente. Activa el GPS e inténtalo nuevamente." in it && "Reintentar" in it }

        // location on, with a recent fix: the new search ends on it (the spinner's animation runs the clock on, so the
        // search is not watched while it runs)
        shadowOf(locationManager).setLocationEnabled(true)
        // The fix is sent before the retry, so the new search finds a recent one already there.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.7714; longitude = -79.8409; accuracy = 8.6f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        click("Reintentar")
        // An accuracy of 8.6 shows as ±8, so the screen drops the fraction rather than rounding
        // it.
        waitFor { "Tu ubicación disponible · precisión aproximada ±8 m" in it && "Reintentar" in it }
    }

    // ANCHOR with a Maps link on the clipboard: "Pegar Maps" opens the point it gives
    private fun pastePin(clip: String) {
        // Puts the link on the clipboard before composing, so the paste button reads it.
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("maps", clip))
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(AppSection.ANCHOR))) } }
        waitFor { "Pegar Maps" in it }
        click("Pegar Maps")
        // The pin dialog is open once its confirm button shows.
        waitFor { "Usar este punto" in it }
    }

    @Test
    fun anchorPickupPinFromACopiedMapsLinkShowsItsPointAndIsSavedConfirmed() {
        // The link sits inside other text, and the point shown matches the link's q value.
        pastePin("Te espero aquí: https://maps.google.com/?q=-6.7714,-79.8409")
        assertTrue(texts().toString(), texts().containsAll(listOf("Punto de recogida", "-6.7714,-79.8409")))
        click("Usar este punto")
        // The clear button shows once a pickup pin is set.
        waitFor { "Limpiar recogida" in it }
        click("Guardar")
        waitFor { "Origen: -6.7714,-79.8409" in it }
        // The saved origin holds the pasted point as its confirmed point.
        assertEquals(GeoPoint(-6.7714, -79.8409), runBlocking { app.container.userManagement.journeyFlow.first() }.origin.confirmedPoint())
    }

    @Test
    fun aTapOnThePinMapMovesThePointThatIsSaved() {
        pastePin("https://maps.google.com/?q=-6.7714,-79.8409")
        // Depth-first search of the view tree that returns the first osmdroid MapView found, or
        // null if there is none.
        fun find(v: android.view.View): org.osmdroid.views.MapView? = v as? org.osmdroid.views.MapView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val map = find(activity.window.decorView)!!
        val time = SystemClock.uptimeMillis()
        // A quarter of the view's width and height, away from its centre, so the tapped point
        // differs from the pasted one.
        val (x, y) = map.width / 4f to map.height / 4f
        // The pixel is turned into a geo point before the tap, and that point is the value the
        // save must match.
        val tapped = map.projection.fromPixels(x.toInt(), y.toInt())
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        // A down and an up 50 ms apart at the same spot form a single tap.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        // Lets the map's tap handling and the recomposition after it finish before confirming.
        idle(600)
        click("Usar este punto")
        waitFor { "Limpiar recogida" in it }
        click("Guardar")
        waitFor { texts -> texts.any { it.startsWith("Origen: ") } }
        // Starts at the pasted point, so the loop below keeps polling until the store holds a
        // different point.
        var saved = GeoPoint(-6.7714, -79.8409)
        // Up to 50 rounds of 100 ms each, reading the saved origin's confirmed point.
        repeat(50) { if (saved == GeoPoint(-6.7714, -79.8409)) { idle(100); runBlocking { app.container.userManagement.journeyFlow.first() }.origin.confirmedPoint()?.let { saved = it } } }
        // The saved point must match the projected tap within 1e-6 degrees on each axis.
        assertEquals(tapped.latitude, saved.latitude, 1e-6)
        assertEquals(tapped.longitude, saved.longitude, 1e-6)
        // the moved pin keeps the note that tells it was adjusted by hand
        val source = runBlocking { app.container.userManagement.journeyFlow.first() }.origin.sourceText
        // The origin's source text ends with the note marking the pin as moved by hand.
        assertTrue(source, source.endsWith(" · Pin ajustado manualmente y dirección actualizada"))
    }
}
