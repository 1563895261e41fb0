package app.route

import A3.b6_2
import app.automation.RouteNameKeyWriter
import app.automation.driverProfileDataStore
import app.delivery.WorkMode

class ReloadJourneyLambda(
    private val viewModel: ProfileViewModel,
    private val journey: WorkMode,
) {

    /**
     * Switches the profile store's active work mode to this journey's (RouteNameKeyWriter).
     */
    suspend operator fun invoke() {
        b6_2.a(
            viewModel.profileRepository.application.driverProfileDataStore,
            RouteNameKeyWriter(journey)::invoke,
        )
    }
}
