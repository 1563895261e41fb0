package app.ride.journey

import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatusChange
import app.release.DownloadingState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Three small callbacks sharing one body, selected by [kind]:
 * 0 checks whether a cache entry is stale, 1 adds the migrated legacy anchor to a route plan,
 * anything else publishes a download progress state.
 */
class RouteCleanupLambda(
    private val target: Any,
    private val kind: Int,
    private val timestamp: Long
) : (Any?) -> Any {

    /**
     * Builds the kind-0 stale check with the cache as target.
     */
    constructor(timestamp: Long, cache: RouteLabelCache) : this(cache, 0, timestamp)

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val entry = value as Map.Entry<*, *>
                val cachedAt = (entry.value as Number).toLong()
                val age = timestamp - cachedAt
                // An entry is stale once more than 15,000 ms have passed. An entry cached at 1,000
                // is still fresh at 16,000 and stale at 16,001.
                return age > 15000L
            }
            1 -> {
                val plan = value as DeliveryRoutePlan
                // With a fixed id, a repeat migration returns the plan unchanged instead of adding
                // a second anchor.
                if (plan.deliveries.any { it.id == "legacy-anchor-migrated" }) {
                    return plan
                }
                val anchor = target as AnchorDelivery
                val legacyDelivery = ActiveDelivery(
                    "legacy-anchor-migrated",
                    "Pedido migrado",
                    anchor,
                    timestamp,
                    listOf(DeliveryStatusChange(anchor.status, timestamp)),
                    DeliverySource.EXTERNAL
                )
                return plan.copy(deliveries = plan.deliveries + legacyDelivery)
            }
            else -> {
                // The callback value is the downloaded byte count; the total comes from the
                // constructor timestamp.
                val bytes = value as Long
                @Suppress("UNCHECKED_CAST")
                (target as MutableStateFlow<Any?>).value = DownloadingState(
                    downloadedBytes = bytes,
                    totalBytes = timestamp
                )
                return Unit
            }
        }
    }
}
