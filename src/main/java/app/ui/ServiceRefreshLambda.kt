/*
 * A suspending action that, when invoked, calls unlinkDevice on the license manager held in the
 * application container.
 */
package app.ui

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope

class ServiceRefreshLambda(
    private val application: RutaRentableApplication
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.container.licenseManager.unlinkDevice()
    }
}
