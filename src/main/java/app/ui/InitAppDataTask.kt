/*
 * When invoked as a suspending function object, calls refreshLicense on the application
 * container's licenseManager.
 */
package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

class InitAppDataTask(private val application: RutaRentableApplication) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.container.licenseManager.refreshLicense()
    }
}
