package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.ExternalDeliveryReport
import app.delivery.LicenseState
import app.delivery.ServiceJourney
import app.delivery.TechnicalEvent
import R.emit
import com.rutarentable.app.RutaRentableApplication

/** The screens' shared actions and pieces; Java calls them as static members. */
object AppActions {
    /**
     * Runs when the driver starts the update download (the download button's first step): records
     * which version was asked for and whether the installed one is still allowed.
     */
    @JvmStatic
    fun openUpdate(application: RutaRentableApplication, license: LicenseState, mandatory: Boolean) {
        application.saveEvent(
            TechnicalEvent(
                timestampMillis = System.currentTimeMillis(),
                screen = "APP_UPDATE",
                code = if (mandatory) "APP_UPDATE_MANDATORY_DOWNLOAD" else "APP_UPDATE_OPTIONAL_DOWNLOAD",
                message = "El usuario inició la descarga de la actualización",
                metadata = mapOf("latestVersionName" to license.latestVersionName),
            )
        )
    }

    // The REPORTS list rows (ListItemContent kinds 0, 1 and else) and the journey pieces that
    // DispatchAction restarts (classId 0 summary, 1 details, else actions).

    @Composable
    fun JourneyListItem(journey: ServiceJourney, currency: String) {
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            journeySummary(journey, currency, R.p(currentComposer), 0)
        }
    }

    @Composable
    fun JourneyCardItem(journey: ServiceJourney, currency: String) {
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            journeySummary(journey, currency, R.p(currentComposer), 0)
            journeyDetails(journey, currency, R.p(currentComposer), 0)
        }
    }

    @Composable
    fun ExternalReportItem(report: ExternalDeliveryReport, currency: String) {
        Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            Column(Modifier.padding(12.dp)) {
                Text(report.title, fontWeight = FontWeight.SemiBold)
                Text("${report.origin} → ${report.destination}", style = MaterialTheme.typography.bodySmall)
                Text(listOfNotNull(report.fare?.let { "$currency ${"%.2f".format(it)}" }, report.paymentStatus.name).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    @JvmStatic
    fun journeySummary(order: ServiceJourney, statusLabel: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362201)
        c.emit {
            Column(Modifier.padding(12.dp)) {
                Text("${order.origin} → ${order.destination}", fontWeight = FontWeight.SemiBold)
                Text(listOfNotNull(order.fare?.let { "$statusLabel ${"%.2f".format(it)}" }, "%.1f km".format(order.totalDistanceKm), order.currentStage.name).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
        }
        c.t()?.d = DispatchAction(order, statusLabel, changed, 0)
    }

    @JvmStatic
    fun journeyDetails(order: ServiceJourney, statusLabel: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362202)
        c.emit {
            Column(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
                Text("${order.customerName} · ${order.category} · ${order.paymentMethod}", style = MaterialTheme.typography.bodySmall)
                if (order.closureReason.isNotBlank()) Text(order.closureReason, style = MaterialTheme.typography.bodySmall)
            }
        }
        c.t()?.d = DispatchAction(order, statusLabel, changed, 1)
    }

    @JvmStatic
    fun journeyActions(order: ServiceJourney, statusLabel: String, composer: R.p, changed: Int) {
        val c = composer.W(-1150362203)
        c.emit { if (order.requiresReview) Text("Requiere revisión", Modifier.padding(12.dp), style = MaterialTheme.typography.bodySmall) }
        c.t()?.d = DispatchAction(order, statusLabel, changed, 2)
    }

    /** ExportShareAction's other mode closes its dialog before opening the app's settings. */
    @JvmStatic
    fun setDialogShown(state: R.c0_2<Boolean>, shown: Boolean) {
        state.value = shown
    }
}
