/*
 * Loads home sections for whichever media center is currently selected, keeping that selection in
 * step with a changing set of media centers. onInitialize collects mediaCentersFlow, and for each
 * new set it restarts an inner job that observes the stored selected id. A known id publishes a
 * selection map and calls updateSelection; an unknown id is overwritten with the first center's
 * id. Failures reach handleExceptions, which restores the previous content or shows an error.
 */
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
    internal val documentsDataSource: PlayerRepository,
    internal val categoryDataSource: ProfileRepository,
    internal val userPrefDataSource: CalendarPreferencesRepository,
    internal val offlineMode: Boolean,
    private val mediaCentersFlow: Flow<Set<Profile.MediaCenter>>
) : ViewModel() {

    val stateLiveData = MutableLiveData<State>()
    val loadingLiveData = MutableLiveData<Boolean>(false)
    val eventLiveData = SingleLiveEvent<Unit>()
    val selectionLiveData = MutableLiveData<Map<Profile.MediaCenter, Boolean>>()

    var initialized = false
    private var loadJob: Job? = null

    /**
     * If content was already loaded, it is put back and eventLiveData fires once; otherwise the
     * screen gets Error(false). Only exceptions that are not SilentException are sent to
     * Crashlytics.
     */
    internal fun handleExceptions(throwable: Throwable, previousLoadedState: State.Loaded?) {
        loadingLiveData.value = false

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

    /**
     * Loads the sections of the media center [folderId]; a refresh shows the loading indicator
     * over the current content, and a refresh or a launch asks the server again.
     */
    internal suspend fun updateSelection(isRefresh: Boolean, isLaunch: Boolean, folderId: String) {
        coroutineScope {
            // The last argument is isRefresh || isLaunch, so a plain selection change (false,
            // false) does not ask the server again.
            loadData(isRefresh, this@HomeViewModel, folderId, isRefresh || isLaunch)
        }
    }

    fun onInitialize(isLaunch: Boolean) {
        // This is read before launching, so the handler gets the state from when initialization
        // began, not from when it failed.
        val previousLoadedState = stateLiveData.value as? State.Loaded

        viewModelScope.launchSafeWithHandler(previousLoadedState, ::handleExceptions) {
            mediaCentersFlow.collect { newMediaCenters ->
                loadJob?.cancel()
                val ids = newMediaCenters.map { mediaCenter -> mediaCenter.id }.toSet()
                // Without a stored selection, the first media center is selected
                if (userPrefDataSource.getTimeZone(true) == null) {
                    // On an empty set, first() throws NoSuchElementException.
                    userPrefDataSource.setTimeZone(newMediaCenters.first().id)
                }

                loadJob = launch {
                    userPrefDataSource.observeTimeZone().collect { newMediaCenterId ->
                        if (ids.contains(newMediaCenterId)) {
                            // linkedMapOf keeps the set's order; for centers A ("a") and B ("b")
                            // with stored id "b", the map is {A=false, B=true}.
                            selectionLiveData.value = newMediaCenters.associateWithTo(linkedMapOf<Profile.MediaCenter, Boolean>()) { mediaCenter ->
                                mediaCenter.id == newMediaCenterId
                            }
                            updateSelection(false, isLaunch, newMediaCenterId)
                        } else {
                            userPrefDataSource.setTimeZone(newMediaCenters.first().id)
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
