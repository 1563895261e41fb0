/*
 * Immutable request that pairs an account's id and label with a route plan and a nonce.
 */
package app.settings

import app.delivery.DeliveryRoutePlan

data class MultiAccountSyncRequest(
    val nonce: String,
    val accountId: String,
    val accountLabel: String,
    val plan: DeliveryRoutePlan,
)
