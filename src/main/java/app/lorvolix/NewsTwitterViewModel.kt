/*
 * Loads tweet items for each link that accountTwitterFlow emits and exposes the result as a
 * ViewState in newsState. errorEvent serves as a one-shot failure signal. beginObservation
 * collects the flow in one job and runs each load in a second job. It cancels the previous load,
 * so only the latest link's results are published. A failure in either job goes to
 * handleLoadNewsExceptions, which sets Error and reports to Crashlytics unless the exception is a
 * SilentException.
 */
package app.lorvolix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafeWithJob
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.SessionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

class NewsTwitterViewModel(private val newsDataSource: SessionRepository, private val accountTwitterFlow: Flow<String>) : ViewModel() {

    /**
     * Set by the fragment, not here. It survives view recreation along with the view model.
     */
    var isObserving: Boolean = false
    private val pageSize = 50
    private var observationJob: Job? = null
    private var loadJob: Job? = null

    val newsState = MutableLiveData<ViewState>(ViewState.Initial)
    val errorEvent = SingleLiveEvent<Void>()

    fun beginObservation() {
        // Cancelling both lets a repeated call restart cleanly, with no older collector or load
        // still writing state.
        observationJob?.cancel()
        loadJob?.cancel()
        observationJob =
            viewModelScope.launchSafeWithJob(onError = ::handleLoadNewsExceptions, block = {
                accountTwitterFlow.collect { link ->
                    loadJob?.cancel()
                    loadJob = viewModelScope.launchSafeWithJob(onError = ::handleLoadNewsExceptions, block = {
                        newsState.value = ViewState.Loading

                        newsDataSource.refresh()
                        val matches = newsDataSource.fetchMatches(link, pageSize, true).filterNotNull()

                        if (matches.isEmpty()) {
                            newsState.value = ViewState.Empty
                        } else {
                            // Example: three matches give three tweet items plus one footer built
                            // from the last match, four items in all.
                            val newsViewItems = matches.map { NewsTwitterAdapter.Item.NewsTweetItem(it) }.plus(NewsTwitterAdapter.Item.FooterItem(matches.last().original))
                            newsState.value = ViewState.NewsLoaded(newsViewItems)
                        }
                    })
                }
            })
    }


    sealed class ViewState {
        object Initial : ViewState()
        object Loading : ViewState()
        data class NewsLoaded(val news: List<NewsTwitterAdapter.Item>) : ViewState()
        object Empty : ViewState()
        object Error : ViewState()
    }

    private fun handleLoadNewsExceptions(exception: Throwable) {
        errorEvent.value = null
        newsState.value = ViewState.Error

        // Silent exceptions still set Error but are not reported.
        if (exception !is SilentException) {
            Firebase.crashlytics.recordException(exception)
        }
    }
}
