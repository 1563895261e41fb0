/*
 * Serves three flows from one collector, chosen by kind. Kind 0 takes the diagnostic-permission
 * Boolean and, when it is false, wipes stored logs and matching exported reports. Kind 1 writes a
 * WorkMode to the data store. Any other kind expects a MultiAccountCoordinatorState and mirrors
 * its licence into the licence manager. A value of the wrong type for the kind fails its cast with
 * an exception.
 */
package app.bootstrap

import app.delivery.LicenseState
import app.delivery.WorkMode
import app.release.LicenseManager
import app.settings.MultiAccountCoordinatorState
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.flow.FlowCollector

internal class StartupTask(
    private val application: RutaRentableApplication,
    private val kind: Int,
) : FlowCollector<Any?> {

    suspend fun deleteStaleExports(keepData: Boolean) {
        // True keeps everything; only false clears the repositories, loggers and export files.
        if (keepData) return
        application.container.journeyRepository.clear()
        application.container.historyLog.clear()
        application.container.analyticsLogger.clear()
        application.container.routeAuditLogger.clear()
        // Exported reports are recognised by their file-name prefix inside cacheDir/exports
        val exportPrefixes = listOf(
            "historial-enruta-bot-",
            "recorridos-enruta-bot-",
            "auditoria-multipedido-",
            "diagnostico-enruta-bot-",
        )
        val exportsDir = application.cacheDir.resolve("exports")
        // listFiles gives null for a missing or unreadable directory, so then nothing is deleted.
        val exports = exportsDir.listFiles() ?: emptyArray()
        exports.filter { file -> exportPrefixes.any { file.name.startsWith(it) } }
            .forEach { it.delete() }
    }

    private fun mirrorCompanionLicense(
        delegatedLicense: LicenseState?,
        connected: Boolean,
    ) {
        val coordinator = application.container.licenseManager
        // Only a companion app with a valid signature is overwritten; otherwise the licence state
        // stays as it is.
        if (!coordinator.companionApp || !coordinator.signatureValid) return
        // A disconnected coordinator or an absent licence falls back to the companion-required
        // state.
        val state = if (!connected || delegatedLicense == null) {
            LicenseManager.companionRequiredState()
        } else {
            delegatedLicense.copy(
                message = if (delegatedLicense.hasActiveAccess) {
                    "Licencia autorizada por ENRUTA principal."
                } else {
                    "La licencia principal no está habilitada: ${delegatedLicense.message}"
                },
                daysRemaining = 0,
                updateAvailable = false,
                plans = emptyList(),
            )
        }
        coordinator.mutableState.value = state
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> deleteStaleExports(value as Boolean)
            1 -> application.container.dataStore.updateWorkMode(value as WorkMode)
            else -> {
                val coordinatorState = value as MultiAccountCoordinatorState
                mirrorCompanionLicense(
                    delegatedLicense = coordinatorState.delegatedLicense.takeIf { coordinatorState.connected },
                    connected = coordinatorState.connected,
                )
            }
        }
    }
}
