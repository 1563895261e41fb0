/*
 * Checks the reports, history and diagnostics screens under Robolectric against data seeded
 * straight into the Application container's repositories and data stores. Each test composes
 * either the app frame opened on a section held in mutable state, or a single screen. It then
 * waits through until for texts collected by ScreenTexts and acts by invoking OnClick on nodes
 * found from a visible text or content description. Exports are checked through the share intents
 * the activity started and the CSV files written under cacheDir/exports. Since the stores outlive
 * a test, tests that need an empty history clear it first.
 */
package app.ui

import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.automation.ZoneReplaceLambda
import app.automation.externalDeliveryReportDataStore
import app.delivery.DeliveryLocation
import app.delivery.EventSource
import app.delivery.ExternalDeliveryReport
import app.delivery.JourneyStage
import app.delivery.OrderSource
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.PaymentStatus
import app.delivery.RouteAuditRecord
import app.delivery.RouteEvent
import app.delivery.ServiceJourney
import com.rutarentable.app.MainActivity
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.ScreenTexts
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import app.delivery.TechnicalEvent
import app.delivery.DirectionsStatus
import app.compose.core.MonthlyStatsUpdater
import app.diagnostics.TechnicalEventStore
import diagnostics.DatabaseHolder
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.automation.ExportRecordsAction
import app.automation.getDecisionHistoryDataStore2
import app.delivery.DecisionAction
import app.delivery.DecisionRecord
import app.delivery.GeoPoint

/** The REPORTS section behind the gate, in the app's own MainActivity with the container the Application built. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the lazy list composes every row
@Config(qualifiers = "w411dp-h1600dp")
class ReportsScreenTest {
    /**
     * Advances Robolectric's main looper clock by ms, 100 by default, and runs what was posted in
     * that span.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 100 checks, each miss followed by 50 ms of real sleep and 50 ms of looper time; on
     * timeout the message is what(), usually the current screen texts.
     */
    private fun until(what: () -> Any, condition: () -> Boolean) {
        repeat(100) { if (condition()) return; Thread.sleep(50); idle(50) }
        throw AssertionError(what().toString())
    }

    /**
     * Unlike tap, this does not idle afterwards: the OnClick lambda runs at once, and callers that
     * read a later result wait for it with until.
     */
    private fun click(activity: MainActivity, label: String) {
        var node: SemanticsNode? = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Taken once per test instance; every fixture below is placed relative to it, so ages such as
     * the old report's are fixed offsets from the same moment.
     */
    private val now = System.currentTimeMillis()

    // FileProvider keeps each authority's roots in a static map; every Robolectric test has its own data folder
    @After
    fun forgetFileProviderRoots() =
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /**
     * A completed service whose fare 12.5 and distances 1.2, 5.3 and 6.5 show as "S/ 12.50", "1.2
     * km hasta el origen", "5.3 km de viaje" and "6.5 km GPS".
     */
    private val journey = ServiceJourney(
        "j1", "req-j1", now - 9_000, now - 8_000, null, now - 7_000, EventSource.UI_CONFIRMED, now - 1_000, JourneyStage.COMPLETED,
        "alta", 12.5, null, "Av. Arequipa 123", "Jr. Lampa 2", "Ana", 4.9, null, "Moto", "Paquete", "Efectivo", "",
        PaymentPayer.entries.last(), PaymentCollectionPoint.entries.last(), null, 1.2, 5.3, 6.5, now - 1_000, null, false, "", emptyList(), emptyList(),
    )
    /**
     * An external delivery of 9.0 over 3.2 km, completed a minute before now; together with the
     * journey it makes the totals S/ 21.50 (12.5 + 9.0) and 8.50 km (5.3 + 3.2).
     */
    private val report = ExternalDeliveryReport("d1", "Pedido farmacia", "Av. Grau 120", "Jr. Lima 45", 9.0, now - 600_000, now - 300_000, null, now - 60_000, 3.2, PaymentStatus.PAID_AT_ORIGIN)
    // older than the profile's 30 days of retention: the screen's cleanup drops it
    private val oldReport = report.copy(deliveryId = "d0", title = "Pedido antiguo", createdAtMillis = now - 41 * 86_400_000L, pickedUpAtMillis = null, completedAtMillis = now - 40 * 86_400_000L)
    /**
     * One audit record tied to the journey's request id, with the first RouteEvent constant as its
     * type; the reports count it as "<name>: 1", and the audit CSV row starts with its id, type
     * name and timestamp.
     */
    private val audit = RouteAuditRecord(
        eventId = "evt-1", eventType = RouteEvent.values().first(), timestampMillis = now - 5_000, requestId = "req-j1", source = OrderSource.EXTERNAL,
        addedToMultiOrder = true, reason = "Inserción aceptada", origin = DeliveryLocation("Av. Grau 120"), destination = DeliveryLocation("Jr. Lima 45"),
    )

    /**
     * A decision to send an offer at 12.0, with pickup 2.5 km and trip 7.0 km; the origin carries
     * a point, the destination none.
     */
    private val decision = DecisionRecord(now, DecisionAction.SEND_OFFER, 12.0, 10.0, 2.5, 7.0, "Av. Balta 100", "Av. Grau 300", "tarifa aceptable", GeoPoint(-6.77, -79.84), null)

    // the file a share button wrote (cacheDir/exports), after the share sheet opened with it
    private fun sharedCsv(activity: MainActivity, label: String, prefix: String): List<String> {
        // tap idles after the click; the poll then waits until some activity has been started,
        // which is the share sheet.
        tap(ScreenTexts.nodes(activity), label)
        until({ label }) { shadowOf(activity).peekNextStartedActivity() != null }
        // The chooser wraps the share intent; its EXTRA_STREAM URI must end with the file's name,
        // which ties the share to the file read below.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // single() requires exactly one file with this prefix in the folder, so two exports under
        // one prefix in the same test would fail here.
        val file = File(activity.cacheDir, "exports").listFiles()!!.single { it.name.startsWith(prefix) }
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().endsWith(file.name))
        return file.readLines()
    }

    // a CSV row's cells: a quoted cell may hold commas, and "" in it is one quote
    private fun cells(row: String) =
        Regex("(?:^|,)(\"(?:[^\"]|\"\")*\"|[^,]*)").findAll(row).map { it.groupValues[1].removeSurrounding("\"").replace("\"\"", "\"") }.toList()

    @Test
    fun storedJourneysAndReportsShowAndTheAuditAndDecisionsExportAsCsvToShare() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = activity.application as RutaRentableApplication
        // No active licence, and the section still shows and exports.
        assertFalse(app.container.licenseManager.state.value.hasActiveAccess)
        // Seeds every source the section reads: the journey, the current and the old external
        // report, an audit record whose insert must return true, and the decision.
        runBlocking {
            app.container.journeyRepository.updateJourney(journey, 60)
            app.externalDeliveryReportDataStore.edit(ZoneReplaceLambda(app.container.externalDeliveryReportRepository, report, 30))
            app.externalDeliveryReportDataStore.edit(ZoneReplaceLambda(app.container.externalDeliveryReportRepository, oldReport, 90))
            assertTrue(app.container.routeAuditLogger.insertRouteAudit(audit, 30))
            getDecisionHistoryDataStore2(app).edit(ExportRecordsAction(60, app.container.historyLog.decisionRecords, decision))
        }
        // Opens the frame directly on REPORTS by handing it that section in mutable state.
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(AppSection.REPORTS))) } }
        until({ ScreenTexts.of(activity) }) { "Pedido farmacia" in ScreenTexts.of(activity) }
        // The cleanup is observed in the repository, polled until it holds only the current
        // report.
        until({ runBlocking { app.container.externalDeliveryReportRepository.reports.first() } }) {
            runBlocking { app.container.externalDeliveryReportRepository.reports.first() } == listOf(report)
        }
        idle()
        val texts = ScreenTexts.of(activity)
        // The old report was completed 40 days ago, 40 × 86 400 000 = 3 456 000 000 ms, beyond the
        // 30 days kept, so it is gone from the screen as well as from the repository.
        assertFalse("Pedido antiguo" in texts)
        // One service and one external report in the count line, and the audit's event type
        // counted once.
        assertTrue(texts.toString(), texts.containsAll(listOf("Av. Arequipa 123 → Jr. Lampa 2", "Av. Grau 120 → Jr. Lima 45", "Exportar recorridos y auditoría", "Auditoría multipedido disponible", "${audit.eventType.name}: 1", "1 inDrive · 1 externos")))
        // the service's report row (ServiceRowItem): its fare and offered distances
        assertTrue(texts.toString(), texts.containsAll(listOf("S/ 12.50", "1.2 km hasta el origen", "5.3 km de viaje • 0 min")))
        // the totals card (OrderSummaryCard, TOTALS): both kinds counted, fares and distances summed
        assertTrue(texts.toString(), texts.containsAll(listOf("Totales generales", "S/ 21.50", "8.50 km", "Externos")))

        click(activity, "Exportar recorridos y auditoría")
        // The export starts a chooser at once, so it is read here without waiting.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/csv", share.type)
        // The read-grant flag must be set for the receiving app to open the file URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val file = File(app.cacheDir, "exports").listFiles()!!.single { it.name.startsWith("auditoria-multipedido-") }
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().endsWith(file.name))
        val rows = file.readLines()
        // A header and exactly one data row, for the single audit record.
        assertEquals(2, rows.size)
        // Every cell is quoted, so the row opens with the id, the type name and the timestamp,
        // each in quotes.
        assertTrue(rows[1], rows[1].startsWith("\"evt-1\",\"${audit.eventType.name}\",\"${audit.timestampMillis}\""))
        assertTrue(rows[1], "\"Inserción aceptada\"" in rows[1] && "\"Av. Grau 120\"" in rows[1])

        // the stored decision in its own CSV (ChipVariant)
        val decisions = sharedCsv(activity, "Compartir decisiones CSV", "decisiones-")
        assertEquals(2, decisions.size)
        // SEND_OFFER is written as its label Oferta enviada, with the timestamp before it and 12.0
        // right after it.
        assertTrue(decisions[1], ",\"${decision.timestampMillis}\",\"Oferta enviada\",\"12.0\"," in decisions[1] && "\"Av. Balta 100\"" in decisions[1])
    }

    /**
     * Same search as in the profile test: the first Compose root in the latest dialog's view tree,
     * then its unmerged semantics in pre-order.
     */
    private fun dialogNodes(): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun tap(nodes: List<SemanticsNode>, label: String) {
        // Matches the label against both Text and ContentDescription, so a button with only a
        // description is found too; AnnotatedString and String both compare through toString.
        var node: SemanticsNode? = nodes.first { n -> listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription).any { n.config.getOrNull(it)?.any { t -> t.toString() == label } == true } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles 100 ms after the click, so the next lookup sees the recomposed tree.
        idle()
    }

    @Test
    fun diagnosticsListsTheStoredEventsAndClearingOneScopeKeepsTheOthers() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        val c = app.container
        assertFalse(c.licenseManager.state.value.hasActiveAccess)
        val store = c.analyticsLogger.store
        // Reads the technical events once as a list; the cast gives the flow's element type.
        val events = { runBlocking { (store.events as kotlinx.coroutines.flow.Flow<List<TechnicalEvent>>).first() } }
        runBlocking {
            c.journeyRepository.updateJourney(journey, 60)
            app.externalDeliveryReportDataStore.edit(ZoneReplaceLambda(c.externalDeliveryReportRepository, report, 30))
            assertTrue(c.routeAuditLogger.insertRouteAudit(audit, 30))
            // the logger drops events while the licence allows no diagnostic data; the store takes the row the logger would write
            (store.eventDao as DatabaseHolder).insert(TechnicalEventStore.buildEventRecord(store, TechnicalEvent(now, screen = "PERMISSIONS", code = "LOCATION_SETTINGS_OPENED", message = "Ajustes de ubicación abiertos")))
        }
        // The diagnostics screen composed on its own, outside the frame.
        activity.setContent { MaterialTheme { DiagnosticsScreen(app, Modifier) } }
        until({ ScreenTexts.of(activity) }) { "Ajustes de ubicación abiertos" in ScreenTexts.of(activity) }
        // An event's row joins its screen and code with " · ".
        assertTrue(ScreenTexts.of(activity).any { "PERMISSIONS · LOCATION_SETTINGS_OPENED" in it })
        // the reading service is off; this month's Google requests are counted
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).containsAll(listOf("Servicio desactivado", "Mes actual · todavía no se realizaron consultas.")))
        // Two monthly updates, one SUCCESS and one ZERO_RESULTS, after the screen showed no
        // requests.
        runBlocking { for (status in listOf(DirectionsStatus.SUCCESS, DirectionsStatus.ZERO_RESULTS)) MonthlyStatsUpdater.updateMonthlyStats(c.monthlyUsageRepository, status) }
        // The current month as yyyy-MM, the form the period line uses; Locale.US keeps the digits
        // ASCII.
        val month = java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(java.util.Date())
        // Only the ZERO_RESULTS update counts as without results, so the line reads "sin
        // resultados: 1".
        until({ ScreenTexts.of(activity) }) { ScreenTexts.of(activity).any { it.startsWith("Periodo $month · sin resultados: 1 · última consulta") } }
        // Both updates are counted: a text of exactly "2" is on screen.
        assertTrue(ScreenTexts.of(activity).toString(), "2" in ScreenTexts.of(activity))

        // Same activity, new content: the history screen replaces the diagnostics one.
        activity.setContent { MaterialTheme { HistoryScreen(app, Modifier) } }
        until({ ScreenTexts.of(activity) }) { "Av. Arequipa 123 → Jr. Lampa 2" in ScreenTexts.of(activity) }
        // each service's card (RideRequestCard): its stage and fare; "Ver ruta" opens its details
        assertTrue(ScreenTexts.of(activity).toString(), ScreenTexts.of(activity).containsAll(listOf("Completado", "S/ 12.50 · 6.5 km GPS")))
        tap(ScreenTexts.nodes(activity), "Ver ruta")
        // Ver ruta expands the card, and its planned total is the journey's 6.5 km.
        until({ ScreenTexts.of(activity) }) { "Total planificado: 6.5 km" in ScreenTexts.of(activity) }
        tap(ScreenTexts.nodes(activity), "Ocultar ruta")
        // technical only: the event goes, services, reports and audit stay
        tap(ScreenTexts.nodes(activity), "Borrar historial")
        // The scope is picked inside the dialog, and the confirmation then shows the scope's own
        // message.
        tap(dialogNodes(), "Borrar diagnóstico técnico")
        assertTrue(dialogNodes().any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == HistoryClearScope.TECHNICAL.message } == true })
        tap(dialogNodes(), "Borrar")
        // Technical events go first; the three checks below show that the other stores are
        // untouched.
        until(events) { events().isEmpty() }
        runBlocking {
            assertEquals(listOf(journey.id), c.journeyRepository.journeys.first().map { it.id })
            assertEquals(listOf(report), c.externalDeliveryReportRepository.reports.first())
            assertEquals(1, c.routeAuditLogger.auditStore.records.first().size)
        }
        // operational: services, reports and audit go
        runBlocking { (store.eventDao as DatabaseHolder).insert(TechnicalEventStore.buildEventRecord(store, TechnicalEvent(now, screen = "USER", code = "USER_MARKER", message = "m"))) }
        // A fresh event, inserted the same way as before, shows that the operational clear leaves
        // technical events alone.
        tap(ScreenTexts.nodes(activity), "Borrar historial")
        tap(dialogNodes(), "Borrar decisiones y servicios")
        tap(dialogNodes(), "Borrar")
        until({ ScreenTexts.of(activity) }) { "Sin servicios trabajados" in ScreenTexts.of(activity) }
        val kept = { runBlocking { c.externalDeliveryReportRepository.reports.first() + c.routeAuditLogger.auditStore.records.first() } }
        // Reports and audit are polled together, and the combined list must be empty.
        until(kept) { kept().isEmpty() }
        // Only the marker inserted after the first clear survives.
        assertEquals(listOf("USER_MARKER"), events().map { it.code })
        // no frame left pending for the next test's composition
        controller.pause().stop().destroy()
        // A longer idle, so nothing posted by the torn-down activity is still pending when the
        // next test composes.
        idle(500)
    }

    @Test
    fun historyShowsEachDecisionOnTheCodesCard() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        val record = decision
        // The same decision, seeded the same way as in the first test.
        runBlocking { getDecisionHistoryDataStore2(app).edit(ExportRecordsAction(60, app.container.historyLog.decisionRecords, record)) }
        activity.setContent { MaterialTheme { HistoryScreen(app, Modifier) } }
        until({ ScreenTexts.of(activity) }) { "Oferta enviada" in ScreenTexts.of(activity) }
        val texts = ScreenTexts.of(activity)
        // Pickup 2.5 km plus trip 7.0 km shows as the 9.5 km total.
        assertTrue(texts.toString(), texts.containsAll(listOf("Origen: Av. Balta 100", "Destino: Av. Grau 300", "Recogida: 2.5 km · Trayecto: 7.0 km · Total: 9.5 km", "tarifa aceptable")))
        // the origin has a point: its button opens it on a map
        click(activity, "Origen")
        // The origin's point -6.77, -79.84 becomes the map query, latitude first.
        assertEquals("https://maps.google.com/maps?q=-6.77,-79.84", shadowOf(activity).nextStartedActivity.data.toString())
        controller.pause().stop().destroy()
        idle(500)
    }

    @Test
    fun historyDeletesOneOfTwoServicesAndTheOtherStays() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        // The same service under id j2 with another origin, so the two cards differ in their route
        // line.
        val other = journey.copy(id = "j2", origin = "Av. Balta 100")
        val stored = { runBlocking { app.container.journeyRepository.journeys.first() } }
        runBlocking { for (j in listOf(journey, other)) app.container.journeyRepository.updateJourney(j, 60) }
        activity.setContent { MaterialTheme { HistoryScreen(app, Modifier) } }
        until({ ScreenTexts.of(activity) }) { "Av. Balta 100 → Jr. Lampa 2" in ScreenTexts.of(activity) }
        // the first card's "Eliminar" drops its service; the other stays, in the store and on screen
        val (deleted, kept) = stored()
        click(activity, "Eliminar")
        // The store keeps exactly the other journey.
        until(stored) { stored() == listOf(kept) }
        until({ ScreenTexts.of(activity) }) { "${deleted.origin} → Jr. Lampa 2" !in ScreenTexts.of(activity) }
        assertTrue("${kept.origin} → Jr. Lampa 2" in ScreenTexts.of(activity))
        controller.pause().stop().destroy()
        idle(500)
    }

    @Test
    fun theReportsBarSharesOneCsvRowPerStoredServiceAndNothingWithoutServices() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        // the stores outlive a test: start without services
        runBlocking { app.container.journeyRepository.clear() }
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(AppSection.REPORTS))) } }
        // The count line starts at 0 once the history is empty.
        until({ ScreenTexts.of(activity) }) { ScreenTexts.of(activity).any { it.startsWith("0 inDrive") } }
        // no services: the bar's export (UiActionRunner.exportSmartReport through ConditionalLauncher) shares nothing
        tap(ScreenTexts.nodes(activity), "Exportar informe")
        // Gives the export time to run before checking that nothing was started.
        idle(300)
        // No activity was started at all: without services there is no share.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // a place with a comma and one with quotes stay in their own cells
        val first = journey.copy(origin = "Av. Ferrocarril 1035, El Tambo")
        // j2 starts 5 s before now, with fare 8.0 and a destination holding double quotes; the
        // other copy keeps id j1 and gets an origin with a comma.
        val other = journey.copy(id = "j2", startedAtMillis = now - 5_000, fare = 8.0, destination = "Mercado \"Raez Patiño\"")
        runBlocking { for (j in listOf(first, other)) app.container.journeyRepository.updateJourney(j, 60) }
        // Both new services are counted before the export.
        until({ ScreenTexts.of(activity) }) { ScreenTexts.of(activity).any { it.startsWith("2 inDrive") } }
        val rows = sharedCsv(activity, "Exportar informe", "historial-enruta-bot-")
        // the header and one row per service, newest first, each with its fare
        assertEquals(3, rows.size)
        // cells splits each row, unquoting each cell and turning doubled quotes back into one: the
        // row "a, b","x""y",c gives the cells a, b then x"y then c.
        val table = rows.map(::cells)
        // The id is the first column, and j2, the later-started service, comes before j1.
        assertEquals(listOf("j2", "j1"), table.drop(1).map { it[0] })
        // Columns are looked up by header name, so the test does not depend on the column order.
        val fare = table[0].indexOf("tarifa_cliente")
        assertEquals(listOf("8.0", "12.5"), table.drop(1).map { it[fare] })
        val destination = table[0].indexOf("destino")
        // Destinations come back intact, quotes included; j1's origin holds a comma, and had it
        // split into two cells, this column would be off for that row.
        assertEquals(listOf(other.destination, first.destination), table.drop(1).map { it[destination] })
        controller.pause().stop().destroy()
        idle(500)
    }

    @Test
    fun theFullDiagnosticAndTheMarkerFollowTheLicencesDiagnosticFlagAndAReviewedServiceKeepsTheAnswer() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        val c = app.container
        // Kept in a variable so the test can read and set the section the frame shows.
        val section = R.c0_2(mutableStateOf(AppSection.REPORTS))
        runBlocking { c.journeyRepository.clear() }
        activity.setContent { MaterialTheme { activity.AppFrame(app, section) } }
        until({ ScreenTexts.of(activity) }) { "Diagnóstico completo" in ScreenTexts.of(activity) }
        // this build's licence allows no diagnostic data: no marker button, and the full diagnostic (StateSetter 2) keeps REPORTS
        assertFalse("Marcar problema" in ScreenTexts.of(activity))
        click(activity, "Diagnóstico completo")
        // Gives any section change time to land before it is checked.
        idle(300)
        assertEquals(AppSection.REPORTS, section.value)

        // the licence's answer allows diagnostic data (access still refused): the marker shows and is logged, and the full
        // diagnostic opens DIAGNOSTICS, which lists it
        val manager = c.licenseManager
        // Only the diagnostic flag changes on the licence's state; hasActiveAccess stays false, as
        // checked next.
        manager.mutableState.value = manager.state.value.copy(diagnosticDataCollectionAllowed = true)
        assertFalse(manager.state.value.hasActiveAccess)
        // The marker button appears once the flag is on, with nothing recomposed by hand.
        until({ ScreenTexts.of(activity) }) { "Marcar problema" in ScreenTexts.of(activity) }
        click(activity, "Marcar problema")
        val events = { runBlocking { (c.analyticsLogger.store.events as kotlinx.coroutines.flow.Flow<List<TechnicalEvent>>).first() } }
        // With diagnostic data allowed, the marker click logs a USER_MARKER event.
        until(events) { events().any { it.code == "USER_MARKER" } }
        click(activity, "Diagnóstico completo")
        until({ ScreenTexts.of(activity) }) { ScreenTexts.of(activity).any { "USER · USER_MARKER" in it } }
        assertEquals(AppSection.DIAGNOSTICS, section.value)

        // HISTORY: a service that needs review is answered through the four buttons (StatusReportAction → confirmJourneyStatus)
        val review = journey.copy(id = "j2", endedAtMillis = null, currentStage = JourneyStage.TO_DESTINATION, requiresReview = true)
        // A second copy, still heading to the destination, with no end time and flagged for
        // review.
        runBlocking { c.journeyRepository.updateJourney(review, 60) }
        section.value = AppSection.HISTORY
        // The review prompt appears on the history card.
        until({ ScreenTexts.of(activity) }) { "Confirma qué ocurrió" in ScreenTexts.of(activity) }
        // The earlier clear leaves this as the only stored journey, so single() holds.
        val stored = { runBlocking { c.journeyRepository.journeys.first() }.single() }
        // still active: the stage stays, no end time
        click(activity, "Sigue activo")
        // Each answer appends one event: one after the first answer, two after the second.
        until(stored) { stored().events.size == 1 }
        assertEquals(listOf(JourneyStage.TO_DESTINATION, null, "Estado confirmado manualmente: El servicio sigue activo"), stored().let { listOf(it.currentStage, it.endedAtMillis, it.description) })
        // delivered: completed and closed, the answer kept as a user-confirmed event
        click(activity, "Ya entregué")
        until(stored) { stored().events.size == 2 }
        val delivered = stored()
        assertEquals(listOf(JourneyStage.COMPLETED, "USER_CONFIRMED", "Estado confirmado manualmente: Ya entregué el pedido"), listOf(delivered.currentStage, delivered.confidence, delivered.description))
        // Delivering also sets the end time and the payment confirmation time.
        assertTrue(delivered.endedAtMillis != null && delivered.paymentConfirmedAtMillis != null)
        // The last event records the user as its evidence and COMPLETED as its stage.
        assertEquals(EventSource.USER_CONFIRMED to JourneyStage.COMPLETED, delivered.events.last().let { it.evidence to it.stage })
        controller.pause().stop().destroy()
        idle(500)
    }
}
