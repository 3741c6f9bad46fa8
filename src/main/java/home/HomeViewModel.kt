package home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.calendar.Category
import app.calendar.Document
import app.calendar.Profile
import data.repository.CalendarPreferencesRepository
import data.repository.PlayerRepository
import data.repository.ProfileRepository
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafeWithHandler

class HomeViewModel(
    private val documentsDataSource: PlayerRepository,
    private val categoryDataSource: ProfileRepository,
    private val userPrefDataSource: CalendarPreferencesRepository,
    private val offlineMode: Boolean,
    private val mediaCentersFlow: Flow<Set<Profile.MediaCenter>>
) : ViewModel() {

    val stateLiveData = MutableLiveData<State>()
    val loadingLiveData = MutableLiveData<Boolean>(false)
    val eventLiveData = SingleLiveEvent<Unit>()
    val selectionLiveData = MutableLiveData<Map<Profile.MediaCenter, Boolean>>()

    private var initialized = false
    private var loadJob: Job? = null

    private fun handleExceptions(throwable: Throwable, previousLoadedState: State.Loaded?) {
        loadingLiveData.value = false

        // On failure, previously loaded content stays on screen; the error state appears only when
        // nothing was loaded.
        if (previousLoadedState != null) {
            stateLiveData.value = previousLoadedState
            eventLiveData.value = null
        } else {
            stateLiveData.value = State.Error(false)
        }

        if (throwable !is SilentException) {
            Firebase.crashlytics.recordException(throwable)
        }
    }

    private suspend fun updateSelection(isRefresh: Boolean, isLaunch: Boolean, lang: String) {
        // coroutineScope returns only after all children finish, so the next stored id is handled
        // only once this load is done.
        coroutineScope {
            launch {
                val documentsDeferred = documentsDataSource.getLastDocument(category = lang)
                val mainCategoryDeferred = categoryDataSource.getProfile(category = lang)
                val importantDeferred = documentsDataSource.getDocuments(category = lang)
                val mostViewedDeferred = documentsDataSource.getDocuments(category = lang)
                val lastAddedDeferred = documentsDataSource.getDocuments(category = lang, orderSegment = DocumentSegment.BY_CREATION_DATE)
                // Only on launch, sendMessage runs in its own child coroutine, and its failure is
                // ignored.
                if (isLaunch) {
                    launch {
                        kotlin.runCatching {
                            documentsDeferred.sendMessage()
                        }
                    }
                }
                // A failure in any receive is swallowed here, so state and loading flag keep their
                // previous values.
                kotlin.runCatching {
                    stateLiveData.value = State.Loaded(
                        mainCategory = mainCategoryDeferred.receive(),
                        importantDocuments = importantDeferred.receive(),
                        mostViewedDocuments = mostViewedDeferred.receive(),
                        lastAddedDocuments = lastAddedDeferred.receive(),
                        lastViewedDocuments = emptyList()
                    )
                    loadingLiveData.value = false
                    eventLiveData.value = Unit
                }
            }
        }
    }

    fun onInitialize(isLaunch: Boolean) {
        // Captured once per call, so failures restore the state from before this call, not from
        // later loads.
        val previousLoadedState = stateLiveData.value as? State.Loaded

        launchSafeWithHandler(viewModelScope, previousLoadedState, ::handleExceptions) {
            mediaCentersFlow.collect { newMediaCenters ->
                loadJob?.cancel()
                val mediaCenterIds = newMediaCenters.map { mediaCenter -> mediaCenter.mediaCenterId }.toSet()
                // Without a stored selection, the first media center is selected
                if (userPrefDataSource.getTimeZone(true) == null) {
                    userPrefDataSource.setTimeZone(newMediaCenters.first().mediaCenterId)
                }

                // Each new media center set cancels the previous observer first, so a stale
                // observer never checks selections against an outdated set of ids.
                loadJob = launch {
                    userPrefDataSource.observeTimeZone().collect { newMediaCenterId ->
                        if (mediaCenterIds.contains(newMediaCenterId)) {
                            // linkedMapOf keeps the set's iteration order, and at most one entry
                            // is true.
                            selectionLiveData.value = newMediaCenters.associateWithTo(linkedMapOf()) { mediaCenter ->
                                mediaCenter.mediaCenterId == newMediaCenterId
                            }
                            updateSelection(false, isLaunch, newMediaCenterId)
                        } else {
                            // A stored id that is not among the current media centers falls back
                            // to the first one; an empty set makes first() throw.
                            userPrefDataSource.setTimeZone(newMediaCenters.first().mediaCenterId)
                        }
                    }
                }
            }
        }
    }

    sealed class State {
        object Loading : State()
        data class Error(val loading: Boolean) : State()
        data class Loaded(
            val mainCategory: Category,
            val importantDocuments: List<Document>,
            val mostViewedDocuments: List<Document>,
            val lastAddedDocuments: List<Document>,
            val lastViewedDocuments: List<Document>,
        ) : State()
    }
}
