/*
 * Turns quick service off by storing false in appSettings.
 */
package app.ride.journey

import com.rutarentable.app.RutaRentableApplication

suspend fun clearState(context: RutaRentableApplication) {
        context.container.appSettings.setQuickServiceActive(false)
    }
