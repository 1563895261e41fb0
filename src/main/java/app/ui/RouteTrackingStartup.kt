/*
 * A suspending function object that shuts route work down. In order, it turns quick service off,
 * pauses automation, stops location tracking and unlinks the device.
 */
package app.ui

import android.content.Context
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.data.location.RouteLocationTrackingService
import kotlinx.coroutines.CoroutineScope

class RouteTrackingStartup(private val application: RutaRentableApplication, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.container.appSettings.setQuickServiceActive(false)
        application.container.appSettings.setAutomationPaused(true)
        // stopTracking is called on the service type itself and needs only the Context.
        RouteLocationTrackingService.stopTracking(context)
        application.container.licenseManager.unlinkDevice()
    }
}
