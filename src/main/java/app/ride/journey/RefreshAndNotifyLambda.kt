/*
 * Stores the given direction in appSettings, then marks quick service active, in that order.
 */
package app.ride.journey

import app.delivery.CardinalDirection
import com.rutarentable.app.RutaRentableApplication

suspend fun refreshAndNotify(context: RutaRentableApplication, config: CardinalDirection) {
        context.container.appSettings.setDirection(config)
        context.container.appSettings.setQuickServiceActive(true)
    }
