/*
 * Holds stateless handlers for UI events, which get their dependencies as arguments: the
 * accessibility service, a Context, caller callbacks, and Compose MutableState holders that the
 * handlers read and overwrite. Feedback reaches the user through Toasts, message states, or events
 * recorded on the service.
 */
package app.ride.journey

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.accessibility.zoom.RideUtils
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryStatus
import app.delivery.DriverProfile
import app.delivery.ServiceJourney
import app.delivery.WorkMode
import app.overlay.OverlayItem
import app.targets.TargetAppResolver
import app.ui.GEOCODING_KEY_REGEX
import app.ui.ProfileDraft
import app.ui.ProfileSaveOutcome
import app.ui.applyProfile
import com.rutarentable.app.capture.RideAccessibilityService
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UiActionRunner {

    /**
     * Opens map directions to a delivery's origin or destination from its confirmed coordinate,
     * and records an event for each outcome after the id lookup.
     */
    fun openStopInMaps(
        service: RideAccessibilityService,
        deliveryId: String,
        stop: String,
    ) {
        val delivery = service.currentDeliveries().firstOrNull { it.id == deliveryId }
        // An id missing from the current list opens nothing and only refreshes the overlay.
        if (delivery == null) {
            service.refreshOverlay()
            return
        }
        // Only the exact string "origen" selects the origin, and any other value selects the
        // destination.
        val location = if (stop == "origen") delivery.route.origin else delivery.route.destination
        // Solo navega con una coordenada confirmada, nunca con el nombre del lugar.
        val coordinate = location.confirmedPoint()?.formatCoordinates()
        if (coordinate == null) {
            service.recordEvent(
                eventType = "OVERLAY_MAPS_BLOCKED_MISSING_COORDINATE",
                message = "La navegación desde la burbuja se bloqueó porque falta la coordenada",
                source = "MULTI_ORDER_OVERLAY",
                details = "deliveryId=$deliveryId; stop=$stop"
            )
            Toast.makeText(
                service,
                "Falta confirmar el pin de este punto. ENRUTA no navegará usando el nombre.",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val url = "https://www.google.com/maps/dir/?api=1&destination=${Uri.encode(coordinate)}&travelmode=two-wheeler"
        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, and any exception,
        // such as no app handling the URL, just sets failed.
        val failed = runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            service.startActivity(intent)
        }.isFailure
        // The extras re-read the confirmed point, use empty strings when it is absent, and cut the
        // source text to 180 characters.
        service.recordEvent(
            eventType = if (!failed) "OVERLAY_MAPS_OPENED_WITH_COORDINATE" else "OVERLAY_MAPS_OPEN_FAILED",
            message = if (!failed) {
                "Maps se abrió desde la burbuja usando una coordenada confirmada"
            } else {
                "No se pudo abrir Maps desde la burbuja"
            },
            source = "MULTI_ORDER_OVERLAY",
            details = "deliveryId=$deliveryId; stop=$stop; opened=${!failed}",
            extras = mapOf(
                "latitude" to (location.confirmedPoint()?.latitude?.toString() ?: ""),
                "longitude" to (location.confirmedPoint()?.longitude?.toString() ?: ""),
                "source" to location.sourceText.take(180)
            ),
            durationMs = 0L
        )
        if (failed) {
            Toast.makeText(service, "No se pudo abrir Maps", Toast.LENGTH_LONG).show()
        }
    }

    fun handleOverlayItem(service: RideAccessibilityService, item: OverlayItem, index: Int?) {
        service.applyOverlayItem(item, index)
    }

    /**
     * Only the values handed to onSubmit are trimmed, and the state holders keep the text as
     * typed.
     */
    fun submitTrimmed(
        onSubmit: (String, String) -> Unit,
        first: MutableState<String>,
        second: MutableState<String>,
    ) {
        onSubmit(first.value.trim(), second.value.trim())
    }

    fun submitValues(onSubmit: (String, String) -> Unit, first: String, second: String) {
        onSubmit(first, second)
    }

    /**
     * An empty history returns before any file or intent is created.
     */
    fun exportSmartReport(
        context: Context,
        journeys: MutableState<List<ServiceJourney>>,
        profile: MutableState<DriverProfile>,
    ) {
        val entries = journeys.value
        val currency = profile.value.currency
        if (entries.isEmpty()) return

        // Locale.US keeps the digits ASCII, and two exports within one second share a name, so the
        // later one overwrites the earlier.
        val timestamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
        val exportDirectory = File(context.cacheDir, "exports").apply { mkdirs() }
        val file = File(exportDirectory, "historial-enruta-bot-$timestamp.csv")
        file.writeText(RideUtils.exportJourneysCsv(entries, currency), Charsets.UTF_8)

        // The authority and the exports folder must match the app's FileProvider configuration, or
        // getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/csv"
            putExtra(Intent.EXTRA_SUBJECT, "Historial de ENRUTA BOT")
            putExtra(
                Intent.EXTRA_TEXT,
                "Historial automático exportado desde ENRUTA BOT."
            )
            putExtra(Intent.EXTRA_STREAM, uri)
            // clipData carries the URI so that the read grant still reaches the app picked from
            // the chooser.
            clipData = ClipData.newRawUri("Historial de ENRUTA BOT", uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(share, "Compartir historial"))
    }

    /**
     * The holder is updated before onChange runs, so the callback receives the copy that carries
     * the new status.
     */
    fun updateStatus(
        status: DeliveryStatus,
        onChange: (AnchorDelivery, DeliveryStatus) -> Unit,
        route: MutableState<AnchorDelivery>,
    ) {
        route.value = route.value.copy(status = status)
        onChange(route.value, status)
    }

    fun saveApiKey(
        onSave: (String) -> Unit,
        keyInput: MutableState<String>,
        message: MutableState<String?>,
    ) {
        val key = keyInput.value.trim()
        // An invalid key is neither saved nor cleared, so the user can correct it in place.
        if (!GEOCODING_KEY_REGEX.matches(key)) {
            message.value = "La clave no tiene el formato esperado. Revísala y vuelve a pegarla."
        } else {
            // The message only announces pending validation, and this method neither waits for nor
            // sees its result.
            onSave(key)
            keyInput.value = ""
            message.value = "Validando Geocoding API… El check aparecerá cuando Google confirme la clave."
        }
    }

    fun clearApiKey(
        onClear: () -> Unit,
        keyInput: MutableState<String>,
        message: MutableState<String?>,
    ) {
        onClear()
        keyInput.value = ""
        message.value = "Clave eliminada de este teléfono."
    }

    fun returnToInDrive(resolver: TargetAppResolver, context: Context, message: MutableState<String?>) {
        // A null launch intent, when the package is absent or has no launcher entry, and an
        // exception from startActivity both end in the same failure text.
        val text = resolver.packageManager
            .getLaunchIntentForPackage("sinet.startup.inDriver")
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ?.let { intent ->
                runCatching {
                    context.startActivity(intent)
                }.map {
                    "inDrive se volvió a abrir. Activa ENRUTA cuando quieras continuar."
                }.getOrDefault("Android no pudo volver a abrir inDrive.")
            }
            ?: "Android no pudo volver a abrir inDrive."
        message.value = text
    }

    /**
     * The menu is closed before onSelect runs, so it stays closed even if the callback throws, and
     * the mode passed on is the one already in profile.
     */
    fun selectWorkMode(
        onSelect: (WorkMode) -> Unit,
        profile: DriverProfile,
        menuExpanded: MutableState<Boolean>,
    ) {
        menuExpanded.value = false
        onSelect(profile.workMode)
    }

    /**
     * The draft is resolved against the current profile and the result is applied, while the draft
     * state is left as it is.
     */
    fun applyDraftProfile(
        context: Context,
        profile: DriverProfile,
        draft: MutableState<ProfileDraft>,
    ) {
        applyProfile(context, draft.value.resolveSettings(profile))
    }

    fun closeAfterSave(
        outcome: ProfileSaveOutcome,
        onClose: () -> Unit,
        pendingOutcome: MutableState<ProfileSaveOutcome?>,
    ) {
        // The pending outcome is consumed in every case. Closing requires both success and
        // closeAfterConfirmation.
        pendingOutcome.value = null
        if (outcome.success && outcome.closeAfterConfirmation) {
            onClose()
        }
    }

    /**
     * Only the anchor's id reaches onSelect, and the selection is cleared afterwards, so it stays
     * set if onSelect throws.
     */
    fun selectAnchor(
        onSelect: (String) -> Unit,
        anchor: ActiveDelivery,
        selection: MutableState<ActiveDelivery?>,
    ) {
        onSelect(anchor.id)
        selection.value = null
    }
}
