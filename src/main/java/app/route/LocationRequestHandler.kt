/*
 * One function object that does three jobs, chosen by branch: 0 applies a status change to one
 * order in a route plan, 1 checks location permission and starts a request to center the map, and
 * any other value asks for the current location for a pending route point. The untyped fields are
 * cast differently in each branch, and the secondary constructor fills them for branch 0. Branch 0
 * also writes the plan and order before and after the change into Ref holders, so the caller can
 * read them once the update returns.
 */
package app.route

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.common.EmptyAction
import app.compose.DisposeHandle
import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.TechnicalEvent
import app.delivery.DeliveryStatus
import app.delivery.DeliveryStatusChange
import app.location.LocationFinder
import app.ui.LocationCallbackHandler
import app.ui.RoutePointType
import app.ui.NoopCallback
import com.rutarentable.app.RutaRentableApplication
import kotlin.jvm.internal.Ref

internal class LocationRequestHandler(
    private val context: Any?,
    private val application: Any?,
    private val permissionGranted: Any?,
    private val resultRef: Any?,
    private val statusText: Any?,
    private val requestCounter: Any?,
    private val previousLocation: Any?,
    private val routeRef: Any?,
    private val branch: Int
) : (Any?) -> Any? {

    // Route plan update: applies the requested status to the order with the given id
    constructor(
        beforeRef: Ref.ObjectRef<DeliveryRoutePlan>,
        previousDeliveryRef: Ref.ObjectRef<ActiveDelivery>,
        orderId: String,
        manager: ServiceJourneyViewModel,
        status: DeliveryStatus,
        statuses: List<DeliveryStatus>,
        updatedDeliveryRef: Ref.ObjectRef<ActiveDelivery>,
        afterRef: Ref.ObjectRef<DeliveryRoutePlan>
    ) : this(beforeRef, previousDeliveryRef, updatedDeliveryRef, afterRef, orderId, manager, status, statuses, 0)

    /**
     * For branch 0 the fields hold: context the before-plan Ref, application the previous-order
     * Ref, permissionGranted the updated-order Ref, resultRef the after-plan Ref, statusText the
     * order id, requestCounter the view model, previousLocation the target status and routeRef the
     * list of statuses to record.
     */
    override fun invoke(it: Any?): Any? = when (branch) {
        0 -> {
            // The plan passed in is stored as the before-plan, so the caller sees exactly what the
            // update started from.
            val plan = it as DeliveryRoutePlan
            (context as Ref.ObjectRef<DeliveryRoutePlan>).element = plan
            // The first delivery whose id equals the order id becomes the previous order; if none
            // matches, the Ref is set to null.
            var previous = null as ActiveDelivery?
            val iterator = plan.deliveries.iterator()
            while (iterator.hasNext()) {
                val delivery = iterator.next()
                if (delivery.id == statusText) {
                    previous = delivery
                    break
                }
            }
            (application as Ref.ObjectRef<ActiveDelivery?>).element = previous
            // Every delivery with the matching id is rewritten; if more than one matches, the
            // updated-order Ref ends with the last one changed.
            val updated = plan.deliveries.map { delivery ->
                if (delivery.id == statusText) {
                    val now = System.currentTimeMillis()
                    val route = delivery.route
                    // The timestamp is taken once, so the new route and every added history entry
                    // share the same base time.
                    val newRoute = (requestCounter as ServiceJourneyViewModel).withStatusTimestamp(route, previousLocation as DeliveryStatus, now)
                    // If withStatusTimestamp returns a route equal to the old one, the order stays
                    // as it is and the updated-order Ref is never written, which
                    // OrderStatusUpdater treats as no change.
                    if (newRoute != route) {
                        val currentStatus = route.status
                        var history: Collection<DeliveryStatusChange> = delivery.statusHistory
                        // An empty history is seeded with the current status at createdAtMillis so the
                        // status before this change is not lost.
                        if (history.isEmpty()) {
                            history = listOf(DeliveryStatusChange(currentStatus, delivery.createdAtMillis))
                        }
                        // Intermediate statuses get consecutive timestamps so their order is kept
                        val added = (routeRef as List<DeliveryStatus>)
                            .filter { status -> status != currentStatus }
                            .mapIndexed { index, status -> DeliveryStatusChange(status, index + now) }
                        // Example: current status PICKED_UP with statuses [PICKED_UP, DELIVERING]
                        // adds only DELIVERING at now; from any other status both are added,
                        // PICKED_UP at now and DELIVERING at now + 1.
                        val changed = delivery.copy(route = newRoute, statusHistory = history + added)
                        (permissionGranted as Ref.ObjectRef<ActiveDelivery?>).element = changed
                        changed
                    } else {
                        delivery
                    }
                } else {
                    delivery
                }
            }
            // Only the delivery list is replaced; the new plan goes into the after-plan Ref and is
            // also returned to updateRoutePlan.
            val newPlan = plan.copy(deliveries = updated)
            (resultRef as Ref.ObjectRef<DeliveryRoutePlan>).element = newPlan
            newPlan
        }
        1 -> {
            // Location permission check and request for centering the map
            val ref = Ref.ObjectRef<() -> Unit>()
            // The returned handle wraps this Ref, so it holds whatever requestLocation returned,
            // or this initial EmptyAction when no request was made.
            ref.element = EmptyAction(12)
            // When permissionGranted is false, nothing is checked or logged.
            if ((permissionGranted as MutableState<Boolean>).value) {
                val ctx = context as Context
                // checkSelfPermission returns 0 for a granted permission, so either fine or coarse
                // location is enough to go on.
                val isGranted1 = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == 0
                val hasLegacyMethod1 = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") == 0
                val app = application as RutaRentableApplication
                val granted = resultRef as MutableState<Boolean>
                val message = statusText as MutableState<String?>
                // With neither permission, the granted flag and an error message are set and a
                // technical event is saved, but no location is requested.
                if (!isGranted1 && !hasLegacyMethod1) {
                    granted.value = false
                    message.value = "Falta el permiso de ubicación. Actívalo para mostrar tu posición."
                    val time = System.currentTimeMillis()
                    app.saveEvent(
                        TechnicalEvent(
                            time,
                            screen = "GEOFENCE_EDITOR",
                            code = "GEOFENCE_LOCATION_PERMISSION_MISSING",
                            message = "No se pudo centrar el mapa porque falta permiso de ubicación"
                        )
                    )
                } else {
                    granted.value = true
                    message.value = null
                    val time = System.currentTimeMillis()
                    val counter = requestCounter as MutableState<Int>
                    val previous = previousLocation as MutableState<*>
                    // The metadata records the request count, both permission results and whether
                    // a previous location already exists.
                    val reason = mapOf(
                        "request" to counter.value.toString(),
                        "finePermission" to isGranted1.toString(),
                        "coarsePermission" to hasLegacyMethod1.toString(),
                        "previousLocationPreserved" to (previous.value != null).toString()
                    )
                    app.saveEvent(
                        TechnicalEvent(
                            time,
                            screen = "GEOFENCE_EDITOR",
                            code = "GEOFENCE_LOCATION_REQUESTED",
                            message = "Se solicitó la ubicación actual para centrar el mapa",
                            metadata = reason
                        )
                    )
                    // LocationCallbackHandler receives the same granted, message and counter
                    // states, so the result can update what this branch just set.
                    ref.element = LocationFinder.requestLocation(
                        ctx,
                        LocationCallbackHandler(app, granted, previous, routeRef as MutableState<*>, message, counter)
                    )
                }
            }
            DisposeHandle(ref, 10)
        }
        else -> {
            // Current location and address lookup for a pending target
            val pending = application as MutableState<RoutePointType?>
            val value = pending.value
            // A request is made only when a target is pending and permissionGranted is true;
            // otherwise a NoopCallback is returned and nothing is changed.
            if (value != null && (permissionGranted as MutableState<Boolean>).value) {
                val target = resultRef as MutableState<RoutePointType?>
                // The pending value is copied into the target state before the request, so the
                // target is known while the location is being fetched.
                target.value = value
                val message = statusText as MutableState<String?>
                message.value = "Obteniendo tu ubicación actual y su dirección…"
                // The two function fields are passed on as callbacks, together with the pending,
                // target, message and routeRef states, and RouteActionHandler runs with branch 3.
                val callback = RouteActionHandler(
                    value,
                    requestCounter as Function3<Any?, Any?, Any?, Any?>,
                    previousLocation as Function4<Any?, Any?, Any?, Any?, Any?>,
                    pending,
                    target,
                    message,
                    routeRef as MutableState<*>,
                    3
                )
                // The lambda forwards each location result to the callback, and the value returned
                // by requestLocation is wrapped so that disposing the handle can use it.
                val cancel = LocationFinder.requestLocation(context as Context) { callback(it) }
                DisposeHandle(cancel, 9)
            } else {
                NoopCallback(1)
            }
        }
    }
}
