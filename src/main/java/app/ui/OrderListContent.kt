/*
 * Builds the scrolling main screen for a delivery route plan as a callable object, so it can be
 * passed wherever a `@Composable (PaddingValues) -> Unit` slot is expected. The constructor
 * captures the plan, the route, the optional pending and shared items, several mutable states and
 * many callbacks. `invoke` emits a fixed top-to-bottom sequence: summary card, optional settings,
 * error card, storage warning, pending delivery, route button, status card, shared location,
 * add-order button, then the order list and the clear-delivered button. Because the message states
 * are read during composition, writes to them from other code recompose this screen. Callbacks are
 * wrapped in remembered action objects keyed on their inputs, so recompositions reuse them until a
 * key changes.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.GooglePlacesSettings
import app.delivery.OptimizedDeliveryRoute
import app.delivery.OrderDraft
import app.delivery.SharedLocation
import app.orderform.OrderFormAction

/**
 * `plan` drives the summary card, the order list and the delivered check, while `routePlan` is
 * handed only to the open-route action. The six form states are shared by the new-order action and
 * by every per-delivery edit action.
 */
class OrderListContent(
    val showSettings: Boolean,
    val plan: DeliveryRoutePlan,
    val pendingDelivery: ActiveDelivery?,
    val route: OptimizedDeliveryRoute,
    val originCoordinates: String?,
    val context: Context,
    val onOpenRoute: (Any?, Any?, Any?) -> Unit,
    val routePlan: DeliveryRoutePlan,
    val sharedLocation: SharedLocation?,
    val onClearDelivered: () -> Unit,
    val onSettingsChange: (Any?) -> Unit,
    val placesSettings: GooglePlacesSettings,
    val onSaveSettings: () -> Unit,
    val onSettingsToggle: (Any?) -> Unit,
    val firstSettingsState: MutableState<Boolean>,
    val secondSettingsState: MutableState<String>,
    val thirdSettingsState: MutableState<String?>,
    val onSettingsResult: (Any?) -> Unit,
    val errorMessage: MutableState<String?>,
    val onPendingAction: (Any?, Any?) -> Unit,
    val pinState: MutableState<*>,
    val statusMessage: MutableState<String?>,
    val onUseSharedLocation: () -> Unit,
    val onDismissSharedLocation: () -> Unit,
    val firstFormState: R.c0_2<Boolean>,
    val secondFormState: R.c0_2<String?>,
    val thirdFormState: R.c0_2<String>,
    val fourthFormState: R.c0_2<OrderDraft>,
    val fifthFormState: R.c0_2<String>,
    val sixthFormState: R.c0_2<DeliverySource>,
    val onStopToggle: (ActiveDelivery, Any?, Any?) -> Unit,
    val onDetail: (ActiveDelivery) -> Unit,
    val onMarkVisited: (ActiveDelivery) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(padding: PaddingValues) {
        // The scaffold padding is applied first, then 16 dp of side padding, and only then
        // verticalScroll, so the scrolling viewport sits inside both paddings. Children are spaced
        // 12 dp apart.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The summary card is always drawn first, whatever the plan holds, and receives both
            // the plan and the optimized route.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFE0F1DD)),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                content = { CardContentLambda(2, plan, route).Content() },
            )
            // The settings card appears only while `showSettings` is true. It receives the Places
            // settings, the settings callbacks and the three settings states.
            if (showSettings) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    content = { SettingsCardContent(
                        onSettingsChange,
                        placesSettings,
                        onSaveSettings,
                        onSettingsToggle,
                        firstSettingsState,
                        secondSettingsState,
                        thirdSettingsState,
                        onSettingsResult,
                    ) },
                )
            }
            // Reading `.value` here subscribes this composition to the state, so writing null back
            // removes the card on the next recomposition.
            errorMessage.value?.let { message ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    ),
                    content = CardTextContent(message, 4),
                )
            }
            // When the plan reports unhealthy storage, a card with fixed content is drawn in error
            // colors.
            if (!plan.storageHealthy) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.onErrorContainer,
                    ),
                    content = ComposableSingletons.protectedRouteCardContent,
                )
            }
            // Shown only while a pending delivery exists. The panel gets the delivery, the
            // pending-action callback and `pinState`, with 0 as its last argument.
            pendingDelivery?.let { delivery ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = Color(0xFFFFE0B2),
                        contentColor = Color(0xFF5D2A00),
                    ),
                    content = RoutePlanningPanel(delivery, onPendingAction, pinState, 0),
                )
            }
            // The route button and its hint appear only when the optimized route has at least one
            // stop. With zero stops, this whole section is skipped.
            if (route.stops.isNotEmpty()) {
                val coordinates = originCoordinates
                // A new action is built whenever any of the five keys changes. Otherwise the same
                // instance is reused across recompositions, and the click handler calls it.
                val openRoute = remember(coordinates, context, onOpenRoute, route, routePlan) {
                    SideEffectAction(coordinates, onOpenRoute, route, routePlan, context, 1)
                }
                // The button is disabled whenever `originCoordinates` is null, so the action can
                // only be triggered once coordinates exist.
                Button(
                    onClick = { openRoute() },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = coordinates != null,
                    content = LocationActionSlots.openMapsRoute,
                )
                // In the same null case, a red note explains, in Spanish, that verified
                // coordinates are missing and that place names will not be sent to Maps.
                if (coordinates == null) {
                    Text(
                        text = "Faltan coordenadas verificadas. Edita el pedido y confirma los pines; TRAYECTO no enviará nombres a Maps.",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Unlike the error card, this status card has no fillMaxWidth, so its width follows
            // its content.
            statusMessage.value?.let { message ->
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    ),
                    content = CardTextContent(message, 5),
                )
            }
            // Shown only while a shared location is present. The panel receives the use and
            // dismiss callbacks, with 1 as its last argument.
            sharedLocation?.let { shared ->
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                    ),
                    content = RoutePlanningPanel(shared, onUseSharedLocation, onDismissSharedLocation, 1),
                )
            }
            // `remember` with no keys builds this action once and reuses the same instance on
            // every later recomposition at this position.
            val openNewOrder = remember {
                OrderFormAction(
                    firstFormState,
                    secondFormState,
                    thirdFormState,
                    fourthFormState,
                    fifthFormState,
                    sixthFormState,
                    2,
                )
            }
            // `heightIn(min = 58.dp)` lets the button grow taller for its content but never shrink
            // below 58 dp.
            OutlinedButton(
                onClick = openNewOrder,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 58.dp),
                shape = RoundedCornerShape(18.dp),
                content = LocationActionSlots.addOrder,
            )
            Column(
                modifier = Modifier.padding(top = 6.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The heading shows the plan's delivery count; for example, three deliveries
                // render as "Pedidos (3)".
                Text(
                    text = "Pedidos (${plan.deliveries.size})",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The hint about tapping origin or destination to mark a visit, and tapping again
                // to undo, appears only when at least one order exists.
                if (plan.deliveries.isNotEmpty()) {
                    Text(
                        text = "Toca ORIGEN o DESTINO cuando ya lo visitaste. No abre Maps; tócalo de nuevo para deshacer.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // An empty list shows a translucent placeholder card in place of the per-order boards.
            if (plan.deliveries.isEmpty()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f),
                    ),
                    content = LocationActionSlots.emptyOrdersCard,
                )
            } else {
                // Inside this loop, `remember` slots are tied to their position in the loop. The
                // delivery keys make a slot rebuild its callbacks when a different delivery moves
                // into that position.
                for (delivery in plan.deliveries) {
                    // Keyed only on `delivery`, so this action keeps the form states that were
                    // current when that delivery was first composed at this position.
                    val onEdit = remember(delivery) {
                        RouteStateAction(
                            firstFormState,
                            secondFormState,
                            thirdFormState,
                            fourthFormState,
                            fifthFormState,
                            sixthFormState,
                            delivery,
                        )
                    }
                    // This action is rebuilt if either the toggle callback or the delivery
                    // changes.
                    val onStop = remember(onStopToggle, delivery) {
                        DispatchLambda2(6, onStopToggle, delivery)
                    }
                    // Detail and visited use the same wrapper type and differ only in the callback
                    // and in 0 versus 1.
                    val onOpenDetail = remember(onDetail, delivery) {
                        NotifyCallback(onDetail, delivery, 0)
                    }
                    val onVisited = remember(onMarkVisited, delivery) {
                        NotifyCallback(onMarkVisited, delivery, 1)
                    }
                    // Each board receives the delivery together with its four remembered
                    // callbacks.
                    DeliveryBoardWithAudit(delivery, onEdit, onStop, onOpenDetail, onVisited)
                }
            }
            // Offered only once at least one order has been delivered.
            if (plan.deliveries.any { it.route.status == DeliveryStatus.DELIVERED }) {
                // `any` stops at the first delivered match and returns false for an empty list, so
                // with no orders the button is never shown.
                Button(
                    onClick = onClearDelivered,
                    modifier = Modifier.fillMaxWidth(),
                    content = LocationActionSlots.clearDeliveredOrders,
                )
            }
            // A trailing 24 dp spacer keeps the last item from sitting flush against the end of
            // the scroll area.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
