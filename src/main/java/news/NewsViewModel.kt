/*
 * Turns each emission of federal infos into a news screen state exposed through the state
 * LiveData. beginObservation collects the flow; every emission cancels the running load and starts
 * a new one, which sets Loading, refreshes the repository, fetches news and ends in Empty,
 * NewsLoaded or, through handleLoadNewsExceptions, Error.
 */
package news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

    /**
     * Content is only the initial value; the load path sets the other states.
     */
    sealed class State {
        object Content : State()
        object Loading : State()
        object Empty : State()
        object Error : State()
        data class NewsLoaded(val items: List<NewsAdapter.Item>) : State()
    }

    private val pageSize = 50

    val state = MutableLiveData<State>(State.Content)

    /**
     * Set by the fragment after its first load, so a recreated view does not load again.
     */
    var initialized = false

    private var beginObservation: Boolean = false

    private var observationJob: Job? = null

    private var loadJob: Job? = null

    fun beginObservation() {
        // Cancelling first keeps a repeated call from stacking a second collector on the same
        // flow.
        observationJob?.cancel()
        observationJob = viewModelScope.launchSafeWithJob(::handleLoadNewsExceptions) {
            federalInfosFlow.collect { federalInfos ->
                loadJob?.cancel()
                // Only the newest emission's load survives, so a stale fetch cannot overwrite
                // state after newer infos arrive.
                loadJob = viewModelScope.launchSafeWithJob(::handleLoadNewsExceptions) {
                    loadNews(federalInfos)
                }
            }
        }
    }

    private suspend fun loadNews(federalInfos: NewsFederalInfos) {
        state.value = State.Loading
        newsDataSource.refresh()
        // Null entries are dropped before the empty check; three non-null news become three Data
        // items plus one Footer.
        newsDataSource.fetchPlayerStats(
            federalInfos.organizationId,
            pageSize,
            true
        ).filterNotNull().let { newsList ->
            if (newsList.isEmpty()) {
                state.value = State.Empty
            } else {
                // The website entry is always appended after the news items.
                val newsItems: List<NewsAdapter.Item> = newsList.map { news ->
                    NewsAdapter.Item.Data(news)
                } + NewsAdapter.Item.Footer(federalInfos.websiteNews)

                state.value = State.NewsLoaded(newsItems)
            }
        }
    }

    private fun handleLoadNewsExceptions(throwable: Throwable) {
        state.value = State.Error
        // Every failure shows Error, but SilentException is kept out of Crashlytics.
        if (throwable !is SilentException) Firebase.crashlytics.recordException(throwable)
    }

}
