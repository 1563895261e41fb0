package app.diagnostics2

import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import kotlin.jvm.internal.Ref

/**
 * Route-plan update that removes one delivery (kind 1, the only kind callers build): it records
 * the plan it received in [before], the removed delivery in [removed] and the resulting plan in
 * [after]. An id not in the plan gives a copy of it, with no removed delivery.
 */
class EventRecord(
    private val before: Ref.ObjectRef<DeliveryRoutePlan>,
    private val removed: Ref.ObjectRef<ActiveDelivery>,
    private val deliveryId: String,
    private val after: Ref.ObjectRef<DeliveryRoutePlan>,
    private val kind: Int,
) : (DeliveryRoutePlan) -> DeliveryRoutePlan {
    // the work is OfferOverlayHandler's kind 1, which takes the same refs in the same order
    override fun invoke(plan: DeliveryRoutePlan): DeliveryRoutePlan =
        OfferOverlayHandler(before, removed, deliveryId, after, kind).invoke(plan) as DeliveryRoutePlan
}
