package app.location

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import androidx.compose.runtime.MutableState
import app.accessibility.zoom.SafeInDriveBlockReason
import app.accessibility.zoom.SafeInDriveStopEligibility
import app.capture.SettingsScreen
import app.capture.SettingsVisit
import app.delivery.DeliveryLocation
import app.delivery.GeoPoint
import app.delivery.LicenseState
import app.release.DownloadState
import app.release.FailedResult
import app.release.UpdateClient
import app.ui.UpdateDownloader
import app.ui.resetRuleTextFields
import com.rutarentable.app.capture.RideAccessibilityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The meaning of each field depends on variant. Each branch casts the untyped fields to what it
 * needs, so a wrongly ordered argument fails with ClassCastException only when invoked.
 */
@Suppress("UNCHECKED_CAST")
class RideActionTask(
    private val onPickOnMap: Any?,
    private val onConfirmAddress: Any?,
    private val openMapLaunchError: Any?,
    private val busy: Any?,
    private val pendingAddress: Any?,
    private val editableAddress: Any?,
    // Selects which action this instance runs.
    private val variant: Int,
) : () -> Any? {

    /**
     * Builds variant 0. The listener is stored in pendingAddress and the location manager in
     * editableAddress.
     */
    constructor(
        done: AtomicBoolean,
        handler: Handler,
        timeoutTask: Ref.ObjectRef<Runnable?>,
        recentFallbackTask: Ref.ObjectRef<Runnable?>,
        locationManager: LocationManager,
        listener: Ref.ObjectRef<LocationListener?>,
    ) : this(done, handler, timeoutTask, recentFallbackTask, listener, locationManager, 0)

    override fun invoke(): Any? = when (variant) {
        0 -> {
            val locationManager = editableAddress as LocationManager
            val listener = pendingAddress as Ref.ObjectRef<LocationListener?>
            // compareAndSet makes the cleanup run at most once, even when the timeout, the
            // fallback and a fix all trigger it.
            if ((onPickOnMap as AtomicBoolean).compareAndSet(false, true)) {
                // A missing task throws after the flag is already set, so the cleanup is not
                // retried.
                val timeoutTask = (openMapLaunchError as Ref.ObjectRef<Runnable?>).element
                    ?: throw UninitializedPropertyAccessException("lateinit property timeoutTask has not been initialized")
                val handler = onConfirmAddress as Handler
                handler.removeCallbacks(timeoutTask)
                handler.removeCallbacks(
                    (busy as Ref.ObjectRef<Runnable?>).element
                        ?: throw UninitializedPropertyAccessException("lateinit property recentFallbackTask has not been initialized"),
                )
                // A failure in removeUpdates is swallowed. The handler callbacks have already been
                // removed by then.
                runCatching {
                    locationManager.removeUpdates(
                        listener.element
                            ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized"),
                    )
                }
            }
            Unit
        }

        // Variant 1 confirms the map pin. busy holds the pin, pendingAddress the original point,
        // openMapLaunchError the edited text and editableAddress the note.
        1 -> {
            val pinPoint = busy as MutableState<GeoPoint>
            // Blank text falls back to the pin coordinates with six decimals. US locale keeps the
            // decimal separator a dot, e.g. "-12.046374,-77.042793".
            val finalText = (openMapLaunchError as MutableState<String>).value.takeIf { it.isNotBlank() }
                ?: String.format(
                    Locale.US,
                    "%.6f,%.6f",
                    (pinPoint.value).latitude,
                    (pinPoint.value).longitude,
                )
            val finalPoint = pinPoint.value
            val finalNote = buildString {
                append((editableAddress as MutableState<String>).value)
                // The adjustment note is added only when the pin differs from the original point.
                // It is preceded by " · " if the note already has text.
                if (pinPoint.value != pendingAddress as GeoPoint) {
                    if (isNotBlank()) append(" · ")
                    append("Pin ajustado manualmente y dirección actualizada")
                }
            }
            (onPickOnMap as (DeliveryLocation) -> Unit)(
                DeliveryLocation.create(finalText, finalNote, finalPoint),
            )
            Unit
        }

        2 -> {
            resetRuleTextFields(
                onPickOnMap as MutableState<String>,
                onConfirmAddress as MutableState<String>,
                openMapLaunchError as MutableState<String>,
                busy as MutableState<String>,
                pendingAddress as MutableState<String>,
                editableAddress as MutableState<String>,
                null,
            )
            Unit
        }

        // Variant 3 asks the accessibility service whether the inDrive stop is allowed, then opens
        // Android's app details screen for that package.
        3 -> {
            val eligibilityState = onPickOnMap as MutableState<SafeInDriveStopEligibility>
            val inProgress = onConfirmAddress as MutableState<Boolean>
            val statusMessage = openMapLaunchError as MutableState<String>
            val context = busy as Context
            val stopRequested = editableAddress as MutableState<Boolean>
            val targetPackage = "sinet.startup.inDriver"
            val runtime = RideAccessibilityService.instance
            val eligibility = if (runtime != null) {
                val result = runtime.safeInDriveStopEligibility(System.currentTimeMillis())
                if (!result.allowed) {
                    runtime.logEvent(
                        "SAFE_INDRIVE_STOP_BLOCKED",
                        result.message,
                        "ENRUTA_SPACE",
                        detail = "No se abrió la información de inDrive",
                        extras = mapOf("reason" to result.reason.name),
                        throttleMs = 1000L,
                    )
                } else {
                    // Automation is paused and the settings visit recorded before the screen
                    // opens. settingsTimeout is reposted for 20 s, replacing any pending one.
                    runtime.setAutomationPaused(true)
                    runtime.settingsVisit = SettingsVisit(System.currentTimeMillis(), SettingsScreen.APP_DETAILS)
                    val handler = runtime.mainHandler
                    val settingsTimeout = runtime.settingsTimeout
                    handler.removeCallbacks(settingsTimeout)
                    handler.postDelayed(settingsTimeout, 20000L)
                    runtime.logEvent(
                        "SAFE_INDRIVE_STOP_AUTHORIZED",
                        "La detención segura de inDrive fue autorizada",
                        "ENRUTA_SPACE",
                        detail = "Automatización pausada; esperando la pantalla oficial de Android",
                        extras = mapOf("targetPackage" to targetPackage, "mondayOnly" to "true"),
                        throttleMs = 1000L,
                    )
                }
                result
            } else {
                // Without a running service the stop is always blocked with RUNTIME_NOT_READY.
                SafeInDriveStopEligibility(
                    false,
                    SafeInDriveBlockReason.RUNTIME_NOT_READY,
                    "ENRUTA debe estar activo y con Accesibilidad lista para verificar los pedidos.",
                )
            }
            eligibilityState.value = eligibility
            if (!eligibility.allowed) {
                inProgress.value = false
                statusMessage.value = eligibility.message
            } else {
                // A failure to start the activity is reported instead of thrown. stopRequested is
                // set only when the screen actually opened.
                val opened = runCatching {
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:$targetPackage"),
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }.isSuccess
                inProgress.value = false
                if (opened) {
                    stopRequested.value = true
                    statusMessage.value = "ENRUTA está pausado. Abriendo el control oficial de inDrive…"
                } else {
                    RideAccessibilityService.instance?.reportFailure("Android no pudo abrir la información de inDrive")
                    statusMessage.value = "Android no pudo abrir la información de inDrive. No se detuvo nada."
                }
            }
            Unit
        }

        else -> {
            (onPickOnMap as () -> Any?)()
            // Any other variant runs the update path, after onPickOnMap has been invoked.
            val updateClient = onConfirmAddress as UpdateClient
            val statusState = pendingAddress as MutableState<DownloadState>
            // Without install permission, the unknown-sources screen for this package is opened.
            // The state becomes FailedResult even when that screen opens. The download starts only
            // once permission is granted.
            if (!updateClient.packageManager.canRequestPackageInstalls()) {
                val context = updateClient.context
                val message = runCatching {
                    context.startActivity(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                            data = Uri.fromParts("package", context.packageName, null)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        },
                    )
                }.fold(
                    onSuccess = {
                        "Habilita “Permitir desde esta fuente” y vuelve a pulsar ${openMapLaunchError as String}."
                    },
                    onFailure = {
                        "No se pudo abrir el permiso de instalación. Habilítalo en Ajustes > Apps > ENRUTA BOT."
                    },
                )
                statusState.value = FailedResult(message)
            } else {
                (busy as CoroutineScope).launch(
                    block = UpdateDownloader(updateClient, editableAddress as LicenseState, statusState),
                )
            }
            Unit
        }
    }
}
