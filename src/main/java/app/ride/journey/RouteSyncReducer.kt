/*
 * Holds plan and UI-state update functions behind one (Any?) -> Any? type, chosen by an integer
 * kind. Kinds 0, 2 and 3 transform a DeliveryRoutePlan and write the plan they received and the
 * plan they return into caller-owned Ref.ObjectRef slots, so the caller can inspect both once the
 * store's update finishes. Kind 1 merges one account's synced deliveries into the plan, kind 4
 * schedules a delayed section change, and any other kind handles the result of a work-space
 * creation activity. Each branch casts first, second and third to the types its kind expects, so a
 * mismatched construction fails with ClassCastException at invoke.
 */
package app.ride.journey

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.rutarentable.app.capture.RideAccessibilityService
import app.delivery.ActiveDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.settings.MultiAccountSyncRequest
import app.settings.SpaceManager
import app.compose.core.ComparatorByWeight
import app.ui.AppSection
import app.ui.DelayedStateUpdate

// Plan and UI-state updaters; [kind] selects which one runs and how the captured values are read.
class RouteSyncReducer : (Any?) -> Any? {
    val kind: Int
    /**
     * The meaning of these three slots depends on kind; nothing checks them at construction.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The parameter order is first, third, second: a caller passing two Refs with a value between
     * them gets that value as third.
     */
    constructor(first: Ref.ObjectRef<*>, third: Any?, second: Ref.ObjectRef<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Flags unfinished, linked inDrive deliveries for review and adds a restart note; first
        // gets the input plan and second the result.
        0 -> (p1 as DeliveryRoutePlan).let { plan ->
            (first as Ref.ObjectRef<DeliveryRoutePlan>).element = plan
            plan.copy(
                deliveries = plan.deliveries.map { delivery ->
                    if (
                        delivery.source == DeliverySource.INDRIVE &&
                        delivery.linkedJourneyId != null &&
                        delivery.route.status != DeliveryStatus.DELIVERED &&
                        !delivery.needsReview
                    ) {
                        delivery.copy(
                            route = delivery.route.copy(
                                notes = (third as RideAccessibilityService).noteFormatter.joinDistinctTexts(
                                    delivery.route.notes,
                                    "Confirma el estado: la app se reinició durante el servicio"
                                )
                            ),
                            needsReview = true
                        )
                    } else {
                        delivery
                    }
                }
            ).also { (second as Ref.ObjectRef<DeliveryRoutePlan>).element = it }
        }

        1 -> (p1 as DeliveryRoutePlan).let { plan ->
            val request = third as MultiAccountSyncRequest
            // Replaces everything previously held for request.accountId. A delivery is dropped if
            // it carries that source account or its id starts with "remote:<accountId>:"; the
            // incoming list is then appended and the whole list re-sorted.
            val incoming = first as List<ActiveDelivery>
            plan.deliveries.filterNot {
                it.sourceAccountId == request.accountId ||
                    it.id.startsWith("remote:${request.accountId}:")
            }.let { remainingForeign ->
                plan.copy(
                    deliveries = (remainingForeign + incoming).sortedWith(ComparatorByWeight(28)),
                    preferredStopOrder = (plan.preferredStopOrder + (second as ArrayList<String>)).filter { token ->
                        val requestId = token.substringBefore(':')
                        // A token is kept only if it is a surviving delivery id or starts with one
                        // followed by ':'. For example, "d7:pickup" is kept only while "d7" exists,
                        // and a token with no ':' is compared whole.
                        val requestKeys =
                            (remainingForeign.map { it.id } + incoming.map { it.id }.toSet()).toSet()
                        // The distinct() that follows keeps the first copy of a token, so an
                        // existing order entry wins over the same token arriving in second.
                        requestId in requestKeys || requestKeys.any { token.startsWith("$it:") }
                    }.distinct()
                )
            }
        }

        // Removes delivered deliveries; first gets the input plan, second the removed deliveries
        // and third the result.
        2 -> (p1 as DeliveryRoutePlan).let { plan ->
            (first as Ref.ObjectRef<DeliveryRoutePlan>).element = plan
            val delivered = plan.deliveries.filter { it.route.status == DeliveryStatus.DELIVERED }
            (second as Ref.ObjectRef<List<ActiveDelivery>>).element = delivered
            val deliveredIds = delivered.mapTo(LinkedHashSet()) { it.id }
            // Only tokens of the form "<id>:..." are dropped; the ":" keeps a delivered "d7" from
            // removing "d70:pickup".
            plan.copy(
                deliveries = plan.deliveries.filterNot { it.id in deliveredIds },
                preferredStopOrder = plan.preferredStopOrder.filter { token ->
                    deliveredIds.none { requestId -> token.startsWith("$requestId:") }
                }
            ).also { (third as Ref.ObjectRef<DeliveryRoutePlan>).element = it }
        }

        // Replaces only currentLocation with third, recording the input and output plans like
        // kinds 0 and 2.
        3 -> (p1 as DeliveryRoutePlan).let { plan ->
            (first as Ref.ObjectRef<DeliveryRoutePlan>).element = plan
            plan.copy(currentLocation = third as DeliveryLocation)
                .also { (second as Ref.ObjectRef<DeliveryRoutePlan>).element = it }
        }

        // Always returns Unit; the section is applied only through the launched coroutine.
        4 -> Unit.also {
            val section = p1 as AppSection
            val sectionState = second as MutableState<AppSection?>
            // A section arriving while second is non-null is dropped without launching anything.
            if (sectionState.value == null) {
                sectionState.value = section
                (first as CoroutineScope).launch(
                    block = DelayedStateUpdate(section, third as MutableState<AppSection>, sectionState)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        }

        else -> (p1 as ActivityResult).let { result ->
            val manager = first as SpaceManager
            val message = second as MutableState<String>
            // Either branch only sets the message; third is refreshed from manager.readState()
            // afterwards on both outcomes.
            if (result.resultCode == Activity.RESULT_OK) {
                // apply() writes asynchronously; the flag and its timestamp go in one edit.
                manager.prefs.edit()
                    .putBoolean("parent_recorded_space", true)
                    .putLong("parent_recorded_at_millis", System.currentTimeMillis())
                    .apply()
                message.value =
                    "Espacio NOVAVIA creado. Busca las aplicaciones con el distintivo de trabajo."
            } else {
                message.value =
                    "Android no creó el espacio. No se modificó tu cuenta principal."
            }
            (third as MutableState<Any?>).value = manager.readState()
            Unit
        }
    }
}
