/*
 * Immutable snapshot of multi-account coordination: the role, the connection state, the shared
 * route plan, the account labels and any delegated license.
 */
package app.settings

import app.delivery.DeliveryRoutePlan
import app.delivery.LicenseState

data class MultiAccountCoordinatorState(
    val isCoordinator: Boolean,
    val connected: Boolean,
    val accountId: String,
    val accountLabel: String,
    val globalPlan: DeliveryRoutePlan,
    val activeAccountLabels: List<String>,
    val delegatedLicense: LicenseState?,
    val lastSyncAtMillis: Long,
    val message: String,
) {
    /**
     * True when either the coordinator flag or the connected flag is set.
     */
    val isActive: Boolean
        get() = isCoordinator || connected
}
