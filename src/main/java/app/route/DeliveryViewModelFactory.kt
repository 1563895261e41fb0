/*
 * Builds a DeliveryViewModel from the given repository and geocode service for ViewModelProvider;
 * create ignores modelClass and returns that instance cast to T.
 */
package app.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.automation.AnchorDeliveryRepository
import app.geocoding.GeocodeService

class DeliveryViewModelFactory(

    private val repository: AnchorDeliveryRepository,
    private val inbox: GeocodeService,

    ) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =

        DeliveryViewModel(
            repository,
            inbox,
        ) as T
}
