/*
 * Writes the given enabled value straight into the application's appSettings.
 */
package app.ride.journey

import com.rutarentable.app.RutaRentableApplication

suspend fun setFlag(context: RutaRentableApplication, enabled: Boolean) {
        context.container.appSettings.setEnabled(enabled)
    }
