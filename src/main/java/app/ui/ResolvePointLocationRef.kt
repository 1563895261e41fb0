/*
 * Adapts ServiceJourneyViewModel into a four-argument function that launches a
 * PinAddressResolveJob. invoke returns nothing, so the resolved DeliveryLocation can only come
 * back through callback.
 */
package app.ui

import app.delivery.GeoPoint
import app.delivery.DeliveryLocation
import app.route.ServiceJourneyViewModel
import app.route.PinAddressResolveJob

class ResolvePointLocationRef(private val receiver: ServiceJourneyViewModel) :
    (GeoPoint, Boolean, String, (DeliveryLocation) -> Unit) -> Unit {

    override operator fun invoke(
        point: GeoPoint,
        isPickup: Boolean,
        data: String,
        callback: (DeliveryLocation) -> Unit
    ) {
        with(receiver) {
            // All four arguments go to the job unchanged, along with the view model. The scope is
            // derived from that same view model.
            E5.I_2.i(androidx.lifecycle.W_2.h(this), null, PinAddressResolveJob(this, point, isPickup, data, callback), 3)
        }
    }
}
