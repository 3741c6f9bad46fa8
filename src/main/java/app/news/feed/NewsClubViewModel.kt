package app.news.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.calendar.NewsClub
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.SessionRepository

/**
 * The club's news feed (posts with their media), newest first as the server gives them.
 */
class NewsClubViewModel(private val newsDataSource: SessionRepository) : ViewModel() {

    private val pageSize = 50

    val newsFeed = MutableLiveData<List<NewsClub>>()
    val loadingState = MutableLiveData<Boolean>(false)

    /**
     * Set by the fragment after the first load, so a recreated view does not load again.
     */
    var loaded = false

    suspend fun loadNews(forceRefresh: Boolean) {
        loadingState.value = true
        newsFeed.value = newsDataSource.fetchTaxonomy(pageSize, forceRefresh).filterNotNull()
        loadingState.value = false
    }

    fun handleLoadNewsExceptions(throwable: Throwable) {
        loadingState.value = false
        if (throwable !is SilentException) Firebase.crashlytics.recordException(throwable)
    }
}
