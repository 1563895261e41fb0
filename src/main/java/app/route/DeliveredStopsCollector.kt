/*
 * Reads the current route plan once and saves a completed trip for each delivery whose source is
 * EXTERNAL and whose route status is DELIVERED. Matches are gathered in a first pass and saved in
 * a second, so saveCompletedTrip runs only after the whole snapshot has been scanned.
 */
package app.route

import kotlinx.coroutines.CoroutineScope

internal class DeliveredStopsCollector(private val manager: ServiceJourneyViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = manager.routeState
        // The value is read once, so changes to routeState during the saves are not seen by this
        // run.
        val plan = stateFlow.value
        val deliveries = plan.deliveries
        val filtered = ArrayList<app.delivery.ActiveDelivery>()
        val iterator = deliveries.iterator()
        while (iterator.hasNext()) {
            val delivery = iterator.next()
            if (delivery.source == app.delivery.DeliverySource.EXTERNAL && delivery.route.status == app.delivery.DeliveryStatus.DELIVERED) {
                filtered.add(delivery)
            }
        }
        // Saving happens apart from the scan, and an empty plan or one with no matches saves
        // nothing.
        val iter2 = filtered.iterator()
        while (iter2.hasNext()) {
            val delivery = iter2.next()
            manager.saveCompletedTrip(delivery)
        }
    }
}
