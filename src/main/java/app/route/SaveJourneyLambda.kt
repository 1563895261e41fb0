/*
 * Saves the view model's normalized form of the given driver profile and hands success, or any
 * throwable caught along the way, to the callback.
 */
package app.route

import app.delivery.DriverProfile

class SaveJourneyLambda(
    private val callback: (Result<Unit>) -> Unit,
    private val viewModel: ProfileViewModel,
    private val route: DriverProfile,
) {

    suspend operator fun invoke() {
        callback(
            runCatching {
                viewModel.profileRepository.save(viewModel.normalizeProfile(route))
            },
        )
    }
}
