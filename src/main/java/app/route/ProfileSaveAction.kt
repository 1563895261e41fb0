/*
 * Invoking the action calls profileRepository.clearSettings with the given WorkMode, reached
 * through the ProfileViewModel.
 */
package app.route

import app.delivery.WorkMode

class ProfileSaveAction(

    private val viewModel: ProfileViewModel,
    private val profile: WorkMode,

) {

    suspend operator fun invoke() {

        viewModel.profileRepository.clearSettings(profile)
    }
}
