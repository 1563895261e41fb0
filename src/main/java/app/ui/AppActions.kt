package app.ui

import app.delivery.LicenseState
import app.delivery.TechnicalEvent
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
}
