/*
 * Records one technical event at app startup that describes the update state, through the
 * application's saveEvent. The update requirement picks the case: nothing for NONE, and otherwise
 * an optional-update event or a mandatory-block event. Both events carry the latest version name,
 * read from the license state at the time of the call.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.LicenseState
import app.delivery.ProofRequirement
import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication

class UpdateEventLogger(
    private val updateState: ProofRequirement,
    private val application: RutaRentableApplication,
    private val versionState: MutableState<LicenseState>,
) {
    /**
     * Each call saves a new event stamped with the current time; nothing here prevents duplicates
     * when log runs more than once.
     */
    fun log() {
        when (updateState) {
            ProofRequirement.NONE -> Unit

            ProofRequirement.OPTIONAL -> {
                // The installed version code and name are fixed strings in the metadata, while the
                // latest name comes from versionState.
                application.saveEvent(
                    TechnicalEvent(
                        timestampMillis = System.currentTimeMillis(),
                        screen = "APP_STARTUP",
                        code = "APP_UPDATE_OPTIONAL_AVAILABLE",
                        message = "Hay una versión nueva disponible y la instalada todavía es válida",
                        runtimeState = "Se mostró invitación de actualización",
                        metadata = mapOf(
                            "installedVersionCode" to "189",
                            "installedVersionName" to "0.13.33",
                            "latestVersionName" to versionState.value.latestVersionName,
                        ),
                    )
                )
            }

            // Uses the same screen and metadata as the optional case; only the code, message and
            // runtime state differ.
            ProofRequirement.MANDATORY -> {
                application.saveEvent(
                    TechnicalEvent(
                        timestampMillis = System.currentTimeMillis(),
                        screen = "APP_STARTUP",
                        code = "APP_UPDATE_MANDATORY_BLOCKED",
                        message = "La versión instalada quedó por debajo de la mínima permitida",
                        runtimeState = "Aplicación bloqueada hasta instalar la actualización",
                        metadata = mapOf(
                            "installedVersionCode" to "189",
                            "installedVersionName" to "0.13.33",
                            "latestVersionName" to versionState.value.latestVersionName,
                        ),
                    )
                )
            }
        }
    }
}
