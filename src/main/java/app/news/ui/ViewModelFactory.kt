/*
 * Creates the news view models from shared constructor arguments. The session repository goes to
 * all three, the status flow only to NewsViewModel, and the name flow only to
 * NewsTwitterViewModel.
 */
package app.news.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.news.feed.NewsClubViewModel
import app.lorvolix.NewsTwitterViewModel
import data.repository.SessionRepository
import kotlinx.coroutines.flow.Flow
import news.NewsFederalInfos
import news.NewsViewModel

class ViewModelFactory(
    val profileDataSource: SessionRepository,
    val nameFlow: Flow<String>,
    val statusFlow: Flow<NewsFederalInfos>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tested in order; any other class throws UnsupportedOperationException, and
        // the result is cast to T without a check.
        return when {
            modelClass.isAssignableFrom(NewsViewModel::class.java) ->
                NewsViewModel(profileDataSource, statusFlow)
            modelClass.isAssignableFrom(NewsTwitterViewModel::class.java) -> NewsTwitterViewModel(
                profileDataSource,
                nameFlow
            )
            modelClass.isAssignableFrom(NewsClubViewModel::class.java) ->
                NewsClubViewModel(profileDataSource)
            else -> throw UnsupportedOperationException("Unknown viewmodel class")
        } as T
    }

}
