/*
 * Counts orders whose status is an active run and hands each changed count to a
 * LocationStartRetrier. Its IntRef keeps the previous count across emissions for as long as the
 * collection lasts.
 */
package app.bootstrap

import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref

internal class StartLocationTrackingTask(private val application: RutaRentableApplication) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val activeOrderCount = Ref.IntRef()
        application.container.orderRepository.orders
            .map { it.count { order -> order.status.isActiveRun } }
            .distinctUntilChanged()
            .collect(LocationStartRetrier(activeOrderCount, application))
    }
}
