/*
 * Drives the profile editor end to end under Robolectric, working it only through Compose
 * semantics actions (SetText, OnClick) found by their visible text. Each test builds MainActivity,
 * composes the app frame with the Application's container and opens the profile from the home
 * screen. Results are read back from the container's data store. Where offer scoring is involved,
 * they come from a capture service fed a hand-built accessibility tree. Dialogs are searched in
 * the latest shown dialog's own window, and the zone editor's map is driven with raw touch events.
 * Every wait goes through until, which idles the main looper between checks.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.delivery.DistanceRateBand
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.ZoneType
import app.delivery.WorkMode
import com.rutarentable.app.MainActivity
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.ScreenTexts
import com.rutarentable.app.capture.RideAccessibilityService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.json.JSONObject

/** PROFILE behind the gate: the frame in the app's MainActivity with the Application's container. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own activity,
     * already taken through create, start and resume by setup(); close() tears it down afterwards.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    // no frame left pending for the next test's composition
    @After
    fun close() { controller.pause().stop().destroy(); idle() }

    /**
     * Advances Robolectric's main looper clock by 50 ms and runs what was posted in that span, so
     * recomposition and collected flows catch up after an action.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Checks condition at the start of each of 100 rounds, with 50 ms of real sleep and 50 ms of
     * looper time after each miss, so a wait gives up after about 5 s; the failure message is
     * what() at that moment, usually the texts on screen, so a timeout shows what was there
     * instead.
     */
    private fun until(what: () -> Any, condition: () -> Boolean) {
        repeat(100) { if (condition()) return; Thread.sleep(50); idle() }
        throw AssertionError(what().toString())
    }

    /**
     * Matches only a whole string in the list from ScreenTexts.of, and on timeout reports that
     * whole list.
     */
    private fun waitFor(activity: MainActivity, text: String) = until({ ScreenTexts.of(activity) }) { text in ScreenTexts.of(activity) }

    // the save outcome opens as a dialog, in a window of its own
    private fun dialogNodes(): List<SemanticsNode> {
        // Depth-first search of the dialog's view tree for the first view that is a Compose root,
        // since the dialog's content is composed in its own window.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Flattens a semantics tree in pre-order, each node before its children; the unmerged tree
        // keeps a button's label as a node of its own instead of folding it into the button.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // With no dialog, or the latest one no longer showing, the result is empty, so dialogShows
        // keeps polling instead of failing at once.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        return all(root(dialog.window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Every Text value across the dialog's nodes, one string per AnnotatedString; empty when no
     * dialog shows.
     */
    private fun dialogTexts() = dialogNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * List membership, so only a text equal to the whole string counts; a partial match keeps the
     * poll going.
     */
    private fun dialogShows(text: String) = until({ dialogTexts() }) { text in dialogTexts() }

    private fun closeDialog() {
        // hasText also looks at descendants, so requiring no children picks the leaf that carries
        // Aceptar itself; first() throws if the dialog has none.
        var node: SemanticsNode? = dialogNodes().first { hasText(it, "Aceptar") && it.children.isEmpty() }
        // The label is a child of the clickable button, so the walk climbs to the nearest ancestor
        // with OnClick; reaching the root without one leaves null, and the next line throws.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun clickInDialog(label: String) {
        // Matches a node whose own Text equals label, unlike closeDialog, which goes through
        // hasText; the climb to a clickable ancestor is the same.
        var node: SemanticsNode? = dialogNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    // the zone editor's osmdroid map, tapped through its own touch listener
    private fun map(): MapView {
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Expects the latest dialog to be the zone editor: if either the dialog or a MapView
        // inside it is missing, a !! throws.
        return find(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!
    }

    private fun tap(x: Float, y: Float) {
        val map = map()
        // Down at time 0 and up at 10 ms on the same point, with no movement between them; the
        // coordinates are in the map view's own pixels, as dispatchTouchEvent on the view receives
        // them.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * True when the node or any descendant has a Text equal to label; a text field's label sits in
     * such a descendant, which is how type finds the field.
     */
    private fun hasText(node: SemanticsNode, label: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true || node.children.any { hasText(it, label) }

    private fun click(activity: MainActivity, label: String) {
        // The first node in ScreenTexts.nodes order with exactly that text wins when several share
        // it, which is what the later tests rely on when they click the first Eliminar.
        var node: SemanticsNode? = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    // PROFILE, opened from the home screen behind the gate
    private fun openProfile(activity: MainActivity, app: RutaRentableApplication) {
        // Replaces what setup() composed with the frame built on the Application's container, so
        // the screen works on the same stores the assertions read.
        activity.setContent { MaterialTheme { activity.AppFrame(app) } }
        waitFor(activity, "Editar perfil")
        click(activity, "Editar perfil")
    }

    // the text field whose label is [label]
    private fun type(activity: MainActivity, label: String, text: String) {
        // A node that accepts SetText and has the label in its subtree is the field itself; the
        // first such node is used.
        val field = ScreenTexts.nodes(activity).first { SemanticsActions.SetText in it.config && hasText(it, label) }
        // SetText replaces the whole content, so the field ends up holding exactly text; "1,5" is
        // passed as typed, with a decimal comma.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * A flat TextView node for the hand-built window; given an id, its resource name is qualified
     * by the ride app's package. Each line spans the full 1080 px width and 40 px down from top,
     * so line("6 km", 210) covers 210 to 250.
     */
    private fun line(text: String, top: Int, id: String? = null) = AccessibilityNodeInfo.obtain().apply {
        viewIdResourceName = id?.let { "${RideAccessibilityService.RIDE_APP_PACKAGE}:id/$it" }
        this.text = text
        className = "android.widget.TextView"
        setBoundsInScreen(Rect(0, top, 1080, top + 40))
    }

    /**
     * The ride app's list with one offer card (S/ 12.50, pickup 1,2 km, trip 6 km; [extra] lines inside the card) shown
     * to a started capture service, once it has decided.
     */
    private fun showOffer(vararg extra: AccessibilityNodeInfo): RideAccessibilityService {
        // Robolectric creates the service and runs its creation; the window root it reads is
        // supplied separately below.
        val service = Robolectric.setupService(RideAccessibilityService::class.java)
        // All lines, the container included, become siblings under this root; only their bounds
        // place them inside the container's 100 to 600 band, and the extra lines used later sit
        // there too, at 555 and 560.
        val root = line("", 0).apply { setBoundsInScreen(Rect(0, 0, 1080, 2000)) }
        listOf(line("", 100, "item_order_container").apply { setBoundsInScreen(Rect(0, 100, 1080, 600)) },
            line("S/ 12.50", 110, "info_textview_stage_price_view"), line("1,2 km", 160), line("6 km", 210),
            line("Av. Arequipa 123", 260, "order_info_textview_from_address"), line("Jr. Lampa 45", 310, "order_info_textview_to_addresses"),
            line("Ana", 360, "driver_common_textview_name"), line("4,9", 410, "driver_common_textview_rating"),
            line("(120)", 460, "driver_common_textview_rating_rides_done"), line("Efectivo", 510), *extra,
        ).forEach { shadowOf(root).addChild(it) }
        shadowOf(service).setRootInActiveWindow(root)
        // A content-changed event from the ride app's package; the poll then waits for the
        // decisions flow to get its first entry before the caller reads it.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED).apply { packageName = RideAccessibilityService.RIDE_APP_PACKAGE })
        until({ service.decisions.value }) { service.decisions.value.isNotEmpty() }
        return service
    }

    @Test
    fun editsTheMinimumFareAndADistanceBandRefusesAnInvalidBandScoringReadsTheSavedRulesAndTheWorkModeSwitches() {
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        // The licence grants no active access here, yet the profile still opens and saves from the
        // home screen.
        assertFalse(app.container.licenseManager.state.value.hasActiveAccess)
        openProfile(activity, app)
        waitFor(activity, "Tarifa mínima")

        // Minimum fare 11, then a new band starting at -1 km with 0 per km; both band values break
        // the rule the dialog names.
        type(activity, "Tarifa mínima", "11")
        click(activity, "+  Agregar nuevo tramo")
        type(activity, "Desde km", "-1")
        type(activity, "S/ por km", "0")
        click(activity, "Guardar configuración")
        dialogShows("Cada tramo necesita un inicio de 0 km o más y una tarifa por km mayor que 0.")
        closeDialog()
        // Nothing reached the store: the minimum fare is still 0.0 although 11 was typed, so the
        // refused save stores no part of the draft, not just the band.
        assertEquals(0.0, runBlocking { app.container.dataStore.profileFlow.first() }.minimumFare, 0.0)

        // The draft still holds 11 and the added band after the dialog closes; only the band's two
        // fields are corrected.
        type(activity, "Desde km", "0")
        type(activity, "S/ por km", "1,5")
        type(activity, "Máximo de ofertas por minuto", "4")
        // the retention fields (ServiceReportSummaryDialog kind 1): days are kept as typed, within 1 to 365
        type(activity, "Conservar recorridos trabajados (días)", "45")
        click(activity, "Guardar configuración")
        dialogShows("Guardado correctamente")
        val saved = runBlocking { app.container.dataStore.profileFlow.first() }
        assertEquals(11.0, saved.minimumFare, 0.0)
        // "1,5", typed with a decimal comma, is stored as 1.5.
        assertEquals(listOf(DistanceRateBand(0.0, 1.5)), saved.distanceRateBands)
        assertEquals(4, saved.maximumOffersPerMinute)
        assertEquals(45, saved.journeyRetentionDays)

        // the offer scoring reads them: 7.2 km at 1.5 is 10.8, below the minimum fare of 11
        val service = showOffer()
        // single() also asserts that the one card produced exactly one decision.
        assertEquals("Cumple las reglas; tarifa requerida 11", service.decisions.value.single().reason)

        // the work mode switches the store to the other mode's rules
        click(activity, "Taxi")
        // The store is polled until the switch lands, then reports the TAXI mode's minimum fare as
        // 0.0, not the 11 saved a moment ago.
        until({ runBlocking { app.container.dataStore.profileFlow.first() } }) { runBlocking { app.container.dataStore.profileFlow.first() }.workMode == WorkMode.TAXI }
        assertEquals(0.0, runBlocking { app.container.dataStore.profileFlow.first() }.minimumFare, 0.0)
    }

    // the editor fills the dialog; a phone's height leaves the map its room
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aZoneOfThreePointsIsSavedAndShownAgainFewerPointsDoNotClose() {
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        openProfile(activity, app)
        waitFor(activity, "Geocercas dibujadas")
        click(activity, "Dibujar")
        // Dibujar opens the editor in a dialog, and its save label showing means the editor has
        // composed.
        until({ dialogTexts() }) { "Guardar geocercas" in dialogTexts() }
        // Touches need a laid-out map, so the wait is for a non-zero height before any tap.
        until({ map().height }) { map().height > 0 }
        // the map's zoom buttons (ZoomAction): one level in, around the map's centre
        val zoom = map().zoomLevelDouble
        clickInDialog("+")
        // Compared with ==, so the zoom must land exactly one whole level above where it started.
        until({ map().zoomLevelDouble }) { map().zoomLevelDouble == zoom + 1 }

        // Three distinct points of an open figure, in map view pixels.
        tap(40f, 40f); tap(200f, 50f); tap(120f, 200f)
        dialogShows("3 puntos · toca el punto verde para cerrar")
        // 2 px from the first point at 40,40, so the editor takes it as touching the green start
        // and closes the figure; the stored zone keeps 3 points, not 4.
        tap(42f, 42f)
        dialogShows("Zona cerrada correctamente. Puedes dibujar otra.")
        clickInDialog("Guardar geocercas")
        // No type was chosen, so the figure is saved as a no-pickup zone.
        dialogShows("Se guardaron 1 zona(s) sin recogidas y 0 zona(s) de regreso.")
        closeDialog()
        // single() asserts the store now holds exactly one zone.
        val zone = runBlocking { app.container.dataStore.profileFlow.first() }.geoZones.single()
        assertEquals(ZoneType.BLOCKED, zone.type)
        assertEquals(3, zone.points.size)

        // shown again on reopening, on the card and as a polygon on the map
        waitFor(activity, "1 figura(s) · 3 puntos")
        click(activity, "Dibujar")
        dialogShows("1 figura(s) · 3 puntos")
        // A Polygon overlay on reopening shows that the stored zone is drawn back onto the map,
        // not only counted on the card.
        until({ map().overlays }) { map().overlays.any { it is Polygon } }

        // two points do not close: the figure stays open, the save waits, the store keeps one zone
        tap(40f, 40f); tap(200f, 50f); tap(42f, 42f)
        // Two points and a tap near the first: one more point is needed, so the tap does not close
        // the figure.
        dialogShows("Falta 1 punto antes de poder cerrar la figura.")
        // While a figure is open, the save reads "Cierra la figura"; its clickable ancestor is the
        // node checked for Disabled.
        var save: SemanticsNode? = dialogNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Cierra la figura" } == true }
        while (save != null && SemanticsActions.OnClick !in save.config) save = save.parent
        assertTrue(SemanticsProperties.Disabled in save!!.config)
        // The earlier zone is still the only one stored.
        assertEquals(1, runBlocking { app.container.dataStore.profileFlow.first() }.geoZones.size)

        // the other type: choosing it drops the open figure, and its zone is saved as FAVORITE
        clickInDialog("Destino regreso")
        // The start prompt is back, so the two open points were dropped with the type change.
        dialogShows("Toca el mapa para marcar el punto inicial")
        // The same triangle as before, closed by the fourth tap near its start.
        tap(40f, 40f); tap(200f, 50f); tap(120f, 200f); tap(42f, 42f)
        dialogShows("Zona cerrada correctamente. Puedes dibujar otra.")
        clickInDialog("Guardar geocercas")
        dialogShows("Se guardaron 1 zona(s) sin recogidas y 1 zona(s) de regreso.")
        // The earlier BLOCKED zone is kept, and the new one follows it as FAVORITE.
        assertEquals(listOf(ZoneType.BLOCKED, ZoneType.FAVORITE), runBlocking { app.container.dataStore.profileFlow.first() }.geoZones.map { it.type })
    }

    @Test
    fun theRulesCopyCardExportsTheRulesFileAFileOfAnotherShapeIsRefusedAndTheImportLoadsItForTheSave() {
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        openProfile(activity, app)
        waitFor(activity, "Copiar reglas entre cuentas")

        click(activity, "Exportar reglas de esta cuenta")
        // The export starts a chooser; the share intent sits in its EXTRA_INTENT, and the rules
        // travel as JSON text in that intent's EXTRA_TEXT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val file = JSONObject(shared.getStringExtra(Intent.EXTRA_TEXT)!!)
        // Values in the file are strings, so minimumFare is read with getString and parsed back to
        // compare with the store.
        assertEquals(runBlocking { app.container.dataStore.profileFlow.first() }.minimumFare, file.getString("minimumFare").toDouble(), 0.0)

        // the other account imports the file with its own values: the draft takes them, the save stores them
        fun import(uri: Uri, text: String) {
            click(activity, "Importar reglas en esta cuenta")
            // The import asks for a document with a result expected, and the test answers it
            // itself instead of a picker.
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            // The shadow content resolver serves text for uri, and the RESULT_OK reply carries
            // that uri as its data, so the screen reads exactly text.
            shadowOf(activity.contentResolver).registerInputStream(uri, text.byteInputStream())
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            idle()
        }
        // a file of another shape is refused with the import's message
        import(Uri.parse("content://rules/otro.json"), "{\"name\": \"Otro\"}")
        // A JSON object without the keys the export wrote gets the import's refusal message.
        dialogShows("Archivo no válido")
        closeDialog()
        import(Uri.parse("content://rules/reglas.json"), file.put("minimumFare", "13").put("distanceRateBands", "0;1.5").put("acceptMultiStop", true).toString())
        dialogShows("Configuración importada")
        closeDialog()
        click(activity, "Guardar configuración")
        dialogShows("Guardado correctamente")
        val saved = runBlocking { app.container.dataStore.profileFlow.first() }
        assertEquals(13.0, saved.minimumFare, 0.0)
        assertEquals(listOf(DistanceRateBand(0.0, 1.5)), saved.distanceRateBands)
        // acceptMultiStop in the file becomes acceptMultiStopServices in the stored profile.
        assertTrue(saved.acceptMultiStopServices)
        // accepting the outcome closes PROFILE; the home screen opens it again
        closeDialog()
        click(activity, "Editar perfil")
        waitFor(activity, "Restaurar valores predeterminados de este modo")

        // the mode's own button, once confirmed, clears its stored rules (ProfileSaveAction) and the draft takes the
        // defaults: a save keeps them (and the next test starts from them)
        click(activity, "Restaurar valores predeterminados de este modo")
        // The confirmation's title names the current mode through workModeLabel.
        dialogShows("Restaurar ${workModeLabel(saved.workMode)}")
        clickInDialog("Restaurar")
        // Reads the minimum fare field's current EditableText, so the draft can be watched without
        // saving.
        val minimumFare = { ScreenTexts.nodes(activity).first { SemanticsActions.SetText in it.config && hasText(it, "Tarifa mínima") }.config[SemanticsProperties.EditableText].text }
        // The draft drops the imported 13 once the restore is confirmed.
        until(minimumFare) { !minimumFare().startsWith("13") }
        // Checked before any save: the confirmed restore on its own brought the stored minimum
        // fare back to 0.0.
        assertEquals(0.0, runBlocking { app.container.dataStore.profileFlow.first() }.minimumFare, 0.0)
        click(activity, "Guardar configuración")
        dialogShows("Guardado correctamente")
        assertEquals(0.0, runBlocking { app.container.dataStore.profileFlow.first() }.minimumFare, 0.0)
    }

    @Test
    fun theSavedZonesShowOnTheirCardsAndRowsARowDeletesItsZoneAndACardClearsItsKind() {
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        val store = app.container.dataStore
        // Four corners of a small square; the return zone takes the first three, so the cards
        // count 4 and 3 points.
        val corners = listOf(GeoPoint(-6.77, -79.84), GeoPoint(-6.77, -79.83), GeoPoint(-6.78, -79.83), GeoPoint(-6.78, -79.84))
        val market = GeoZone("Mercado", ZoneType.BLOCKED, corners)
        val home = GeoZone("Casa", ZoneType.FAVORITE, corners.take(3))
        // Seeded straight into the store before the frame is composed, so the screen starts from
        // these two zones.
        runBlocking { store.save(store.profileFlow.first().copy(geoZones = listOf(market, home))) }
        val stored = { runBlocking { store.profileFlow.first() }.geoZones }
        openProfile(activity, app)
        waitFor(activity, "No recoger · Mercado")
        // each kind's card (ZoneShapesCard) and each zone's row (ZoneItemRenderer)
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).containsAll(listOf(
            "\ud83d\udeab No recoger", "1 figura(s) · 4 puntos", "\ud83c\udfe0 Regreso", "1 figura(s) · 3 puntos", "Destino regreso · Casa", "3 puntos")))

        // the first row's delete takes its zone out of the store; the screen follows
        click(activity, "Eliminar")
        // The first Eliminar in node order belongs to Mercado's row, the first zone in the list,
        // so only Casa remains.
        until(stored) { stored() == listOf(home) }
        // With no BLOCKED zone left, its card shows Sin dibujar.
        waitFor(activity, "Sin dibujar")
        assertFalse("No recoger · Mercado" in ScreenTexts.of(activity))

        // the return card's clear saves the zones without its kind
        var card = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "\ud83c\udfe0 Regreso" } == true }
        // Climbs from the card title until a node has a clickable child, which is the card's clear
        // action; parent!! throws if the root is reached first.
        while (card.children.none { SemanticsActions.OnClick in it.config }) card = card.parent!!
        card.children.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // Both counts are 0: the clear saved the list without its FAVORITE zone, and no BLOCKED
        // zone was left.
        dialogShows("Se guardaron 0 zona(s) sin recogidas y 0 zona(s) de regreso.")
        assertEquals(emptyList<GeoZone>(), stored())
    }

    @Test
    fun theReturnZoneSwitchIsStoredAndAnOfferEndingOutsideTheZoneIsThenRefused() {
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        val store = app.container.dataStore
        val home = GeoZone("Casa", ZoneType.FAVORITE, listOf(GeoPoint(-6.77, -79.84), GeoPoint(-6.77, -79.83), GeoPoint(-6.78, -79.83)))
        // One three-point FAVORITE zone, so a return zone exists and the switch is enabled.
        runBlocking { store.save(store.profileFlow.first().copy(geoZones = listOf(home))) }
        openProfile(activity, app)
        // the switch after its title (SettingsContent), enabled once a return zone is drawn
        waitFor(activity, "Modo fin de jornada: mantiene únicamente solicitudes cuyo destino confirmado esté dentro de la zona morada.")
        // Nodes are taken in ScreenTexts.nodes order; after the switch's title, the first node
        // holding a ToggleableState is the switch itself.
        val nodes = ScreenTexts.nodes(activity)
        nodes.drop(nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Buscar solo destinos en mi zona de regreso" } == true })
            .first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        click(activity, "Guardar configuración")
        dialogShows("Guardado correctamente")
        assertTrue(runBlocking { store.profileFlow.first() }.fixedDestinationZoneEnabled)

        // the card's origin and destination coordinates: the destination lies outside the zone
        val service = showOffer(line("", 555).apply { contentDescription = "-6.7750, -79.8350" }, line("", 560).apply { contentDescription = "-6.7000, -79.9000" })
        // single() also asserts that exactly one decision was made, and it carries the refusal.
        assertEquals("Destino fuera de la zona fija de regreso", service.decisions.value.single().reason)
        // the next test starts without zones
        runBlocking { store.save(store.profileFlow.first().copy(geoZones = emptyList(), fixedDestinationZoneEnabled = false)) }
    }

    @Test
    fun theZoneEditorsLocationRefreshAsksAgainOnceAllowedAndShowsTheFix() {
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        openProfile(activity, app)
        waitFor(activity, "Geocercas dibujadas")
        click(activity, "Dibujar")
        // opening asks for the location: without the permission, the editor says so
        dialogShows("Falta el permiso de ubicación. Actívalo para mostrar tu posición.")
        // once allowed, the refresh (UpdateEventAction 1) asks again (LocationRequestHandler 1) and the fix shows
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The refresh comes after the grant, so the editor asks again with the permission in
        // place.
        clickInDialog("Actualizar ubicación")
        // The shadow LocationManager delivers this fix, which carries the current wall-clock and
        // elapsed-realtime times and an accuracy of 8 m.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.7714; longitude = -79.8409; accuracy = 8f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // An accuracy of 8f shows as ±8 m after the provider.
        dialogShows("GPS ±8 m")
    }
}
