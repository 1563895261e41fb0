/*
 * Creates a ProfileViewModel over the given profile repository for any requested class, cast
 * unchecked to the requested type.
 */
package app.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.automation.DriverProfileRepository

class ViewModelFactory(private val repository: DriverProfileRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileViewModel(repository) as T
}
