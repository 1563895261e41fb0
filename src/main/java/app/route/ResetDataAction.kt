/*
 * Applies a ClearReportsLambda edit, through DataStoreUpdater.edit, to the anchor delivery
 * DataStore obtained from the DeliveryViewModel's repository application.
 */
package app.route

import app.automation.ClearReportsLambda
import app.automation.getAnchorDeliveryStore
import app.compose.core.DataStoreUpdater

class ResetDataAction(

    private val viewModel: DeliveryViewModel,

) {

    suspend operator fun invoke() {

        DataStoreUpdater.edit(
            getAnchorDeliveryStore(viewModel.repository.application),
            ClearReportsLambda(),
        )
    }
}
