package app.route

import A3.b6_2
import app.data.JourneyProfileEdit
import app.data.profileStore
import app.delivery.WorkMode

class ReloadJourneyLambda(
    private val viewModel: ProfileViewModel,
    private val journey: WorkMode,
) {

    /**
     * Applies a JourneyProfileEdit for this journey to the application's profile store.
     */
    suspend operator fun invoke() {
        b6_2.a(
            profileStore(viewModel.profileRepository.application),
            JourneyProfileEdit(journey, viewModel.profileRepository),
        )
    }
}
