/*
 * Exposes the stored delivery as a state flow and cleans a delivery before handing it to the
 * DataStore. deliveryState mirrors repository.journeyFlow while it has subscribers. saveDelivery
 * trims and bounds the text fields, then passes the result to DataStoreUpdater.edit on the anchor
 * delivery DataStore with a RewriteUsageLambda. inboxCaptures is passed straight through from the
 * geocode service.
 */
package app.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.automation.AnchorDeliveryRepository
import app.automation.RewriteUsageLambda
import app.automation.getAnchorDeliveryStore
import app.compose.core.DataStoreUpdater
import app.delivery.AnchorDelivery
import app.geocoding.GeocodeService
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Coordina el seguimiento de una sola entrega.
 */
class DeliveryViewModel(

    internal val repository: AnchorDeliveryRepository,
    internal val inbox: GeocodeService,

    ) : ViewModel() {

    /**
     * Collectors see an empty AnchorDelivery() until the flow emits. Upstream collection stays
     * alive 5 seconds after the last subscriber leaves, so a brief resubscription reuses it.
     */
    val deliveryState =

        repository.journeyFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = AnchorDelivery(),
        )

    /**
     * Bandeja de capturas anteriores.
     */
    val inboxCaptures = inbox.captures

    /**
     * Normaliza textos y pago de la entrega antes de guardarla.
     */
    fun saveDelivery(
        delivery: AnchorDelivery,
    ) {

        viewModelScope.launch {

            // Labels and notes are trimmed before being cut to 180 and 500 characters, so
            // surrounding spaces never use up the limit. For example, a 200-character label with 5
            // leading spaces keeps 180 of its remaining 195.
            val normalizedOrigin = delivery.origin.copy(

                label = delivery.origin.label
                    .trim()
                    .take(180),
            )

            val normalizedDestination = delivery.destination.copy(

                label = delivery.destination.label
                    .trim()
                    .take(180),
            )

            // A null payment stays null and a negative one becomes 0.
            val normalizedDelivery = delivery.copy(

                origin                 = normalizedOrigin,
                destination            = normalizedDestination,
                payment                = delivery.payment?.coerceAtLeast(0.0),
                notes                  = delivery.notes.trim().take(500),
            )

            DataStoreUpdater.edit(
                getAnchorDeliveryStore(repository.application),
                RewriteUsageLambda(repository, normalizedDelivery),
            )
        }
    }
}
