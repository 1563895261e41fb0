package app.diagnostics2

import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import kotlin.jvm.internal.Ref

/**
 * Route-plan update that removes one delivery (kind 1, the only kind callers build): it records
 * the plan it received in [before], the removed delivery in [removed] and the resulting plan in
 * [after]. An id not in the plan leaves the plan and the last two refs as they were.
 */
class EventRecord(
    private val before: Ref.ObjectRef<DeliveryRoutePlan>,
    private val removed: Ref.ObjectRef<ActiveDelivery>,
    private val deliveryId: String,
    private val after: Ref.ObjectRef<DeliveryRoutePlan>,
    private val kind: Int,
) : (DeliveryRoutePlan) -> DeliveryRoutePlan {
    override fun invoke(plan: DeliveryRoutePlan): DeliveryRoutePlan {
        before.element = plan
        val delivery = plan.deliveries.firstOrNull { it.id == deliveryId } ?: return plan
        removed.element = delivery
        // Its stops leave the manual order too; the colon keeps "a1" from matching "a10".
        val updated = plan.copy(
            deliveries = plan.deliveries.filter { it.id != deliveryId },
            preferredStopOrder = plan.preferredStopOrder.filterNot { it.startsWith("$deliveryId:") },
        )
        after.element = updated
        return updated
    }
}
