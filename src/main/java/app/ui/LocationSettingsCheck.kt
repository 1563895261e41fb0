package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

class LocationSettingsCheck(
    val application: RutaRentableApplication,
    val locationGranted: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Logs only when permission is granted, since then a disabled system location service
        // explains the failure. If permission is denied, nothing is logged.
        if (locationGranted.value) {
            application.logTechnicalEvent(
                TechnicalEvent(
                    timestampMillis = System.currentTimeMillis(),
                    screen = "PERMISSIONS",
                    code = "SYSTEM_LOCATION_DISABLED",
                    message = "El permiso de ubicación está concedido, pero el GPS está apagado",
                    actionResult = "Se mostró acceso a la configuración de ubicación"
                )
            )
        }
    }
}
