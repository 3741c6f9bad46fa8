/*
 * Picks the view model by the requested class and hands it what the factory was built with. A
 * HomeViewModel gets all five values, a DocumentDetailViewModel only the documents and preferences
 * repositories, and any other class throws UnsupportedOperationException.
 */
package app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.calendar.Profile
import data.repository.CalendarPreferencesRepository
import data.repository.PlayerRepository
import data.repository.ProfileRepository
import documentdetail.DocumentDetailViewModel
import home.HomeViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Builds the media center's view models: the home and a document's detail.
 */
class ViewModelFactory(
    private val documentsDataSource: PlayerRepository,
    private val categoryDataSource: ProfileRepository,
    private val userPrefDataSource: CalendarPreferencesRepository,
    private val offlineMode: Boolean,
    private val mediaCentersFlow: Flow<Set<Profile.MediaCenter>>
) : ViewModelProvider.Factory {

    /**
     * The cast to T holds because each branch builds an instance of the class its isAssignableFrom
     * test matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(HomeViewModel::class.java) ->
                HomeViewModel(documentsDataSource, categoryDataSource, userPrefDataSource, offlineMode, mediaCentersFlow)
            modelClass.isAssignableFrom(DocumentDetailViewModel::class.java) ->
                DocumentDetailViewModel(documentsDataSource, userPrefDataSource)
            else -> throw UnsupportedOperationException("Unknown viewmodel class")
        } as T
    }
}
