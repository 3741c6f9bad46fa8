package news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe
import app.ui.util.launchSafeWithJob
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.SessionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

class NewsViewModel(
    private val newsDataSource: SessionRepository,
    private val federalInfosFlow: Flow<NewsFederalInfos>
) : ViewModel() {

    sealed class NewsState {
        object Initial : NewsState()
        object Loading : NewsState()
        object Empty : NewsState()
        object Error : NewsState()
        data class NewsLoaded(val news: List<NewsAdapter.Item>) : NewsState()
    }

    private val pageSize = 50

    val state = MutableLiveData<NewsState>(NewsState.Initial)

    private var beginObservation: Boolean = false

    private var observationJob: Job? = null

    /**
     * Cancels any earlier collection first, so repeated calls leave a single collector on
     * federalInfosFlow.
     */
    fun beginObservation() {
        observationJob?.cancel()
        observationJob = viewModelScope.launchSafeWithJob(::handleLoadNewsExceptions) {
            federalInfosFlow.collect { federalInfos ->
                viewModelScope.launchSafe(::handleLoadNewsExceptions) {
                    loadNews(federalInfos)
                }
            }
        }
    }

    private suspend fun loadNews(federalInfos: NewsFederalInfos) {
        state.value = NewsState.Loading
        // Requests at most pageSize (50) entries with forceRefresh set.
        newsDataSource.refresh()
        newsDataSource.fetchPlayerStats(
            organisationId = federalInfos.organizationId,
            limit = pageSize,
            forceRefresh = true
        ).let { newsList ->
            if (newsList.isEmpty()) {
                // An empty result gets no website entry; otherwise 3 news give 4 items.
                state.value = NewsState.Empty
            } else {
                // The website entry is always appended after the news items.
                val newsItems: List<NewsAdapter.Item> = newsList.map { news ->
                    NewsAdapter.Item.NewsItem(news)
                } + NewsAdapter.Item.WebsiteItem(federalInfos.websiteNews)

                state.value = NewsState.NewsLoaded(newsItems)
            }
        }
    }

    /**
     * Every failure shows Error; only non-SilentException failures reach Crashlytics.
     */
    private fun handleLoadNewsExceptions(throwable: Throwable) {
        state.value = NewsState.Error
        if (throwable !is SilentException) Firebase.crashlytics.recordException(throwable)
    }

}
