/*
 * Factory that builds only ProfileEditRepository, from the user and summary repositories.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import data.repository.SummaryRepository
import data.repository.UserRepository
import app.profile.ProfileEditRepository

class StateViewModelFactory(
    private val repository: UserRepository,
    private val profileDataSource: SummaryRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class, including the view models built by AppViewModelFactory,
        // throws UnsupportedOperationException.
        if (modelClass.isAssignableFrom(ProfileEditRepository::class.java)) {
            return ProfileEditRepository(repository, profileDataSource) as T
        }
        throw UnsupportedOperationException("Unknown viewmodel class")
    }
}
