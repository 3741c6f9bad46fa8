/*
 * Backs a document detail screen: it loads or receives one Document and publishes it, with a
 * ViewState, through LiveData. It then publishes a titled list of other documents as suggestions.
 * Either initialize overload must run first, and a private flag turns later calls into no-ops once
 * it is set. Suggestions come from a searchPlayers call on a category or on the selected media
 * center, with the shown document removed. Errors pass through two handlers: the first also sets
 * Error(false), and both record to CrashReporter unless the throwable is a SilentException.
 */
package documentdetail

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.CrashReporter
import app.ui.util.launchSafe


import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.data.repositories.DocumentRepository
import com.ixvelor.sdk.corev2.utils.SilentException




import app.model.media.SortOrder

import app.calendar.Document

import data.repository.CalendarPreferencesRepository
import data.repository.PlayerRepository



class DocumentDetailViewModel(
    private val documentDataSource: PlayerRepository,
    private val userPrefDataSource: CalendarPreferencesRepository,
) : ViewModel() {

    val viewState = MutableLiveData<ViewState>()
    val document = MutableLiveData<Document>()
    /**
     * Guards both overloads. The id overload sets it only after its fetch succeeds, so a failed
     * load can be retried; the document overload sets it at once.
     */
    private var initialized = false
    val suggestions = MutableLiveData<Suggestions>()

    fun initialize(documentId: String) {
        if (initialized) {
            return
        }
        launchSafe(viewModelScope, ::handleExceptions) {
            // An earlier failure leaves Error(false), so a retry shows Error(true) and the error
            // view can show loading; a first attempt shows Ready.
            if (viewState.value == ViewState.Error(false)) {
                viewState.value = ViewState.Error(true)
            } else {
                viewState.value = ViewState.Ready
            }
            val playerDetail1 = documentDataSource.fetchPlayerDetail(documentId, false)
            viewState.value = ViewState.Idle
            document.value = playerDetail1
            // Suggestions are optional here: a null media center id or a failed search is caught,
            // and the fetched document still counts as loaded.
            try {
                val selectedCategoryId1 = getSelectedMediaCenterId()
                val private_suggestions1 = this@DocumentDetailViewModel.getSuggestions(
                    documentId, selectedCategoryId1, SortOrder.MOST_VIEWED)
                suggestions.value = Suggestions(
                    private_suggestions1, R.string.multimedia_home_category_most_viewed)
            } catch (e: Throwable) {
                // Failing suggestions are only reported silently
                handleExceptionsSilent(e)
            }
            initialized = true
        }
    }

    /** Initializes with a document opened from a category; suggestions follow the category's sort order. */
    fun initialize(document: Document, categoryId: String,
            tag: SortOrder) {
        if (initialized) return
        // Consider initialized as document is taken as input in this case
        viewState.value = ViewState.Idle
        this.document.value = document
        // Suggestion errors only go to the silent handler, so the view state stays Idle.
        launchSafe(viewModelScope, ::handleExceptionsSilent) {
            val data = getSuggestions(document.id, categoryId, tag)
            val resolvedSuggestions: List<Document>
            val sortOrder: SortOrder
            // An empty category result falls back to the selected media center's most viewed list,
            // so a LAST_ADDED category with no other documents ends up with the most viewed title.
            if (data.isEmpty()) {
                resolvedSuggestions = getSuggestions(document.id,
                    this@DocumentDetailViewModel.getSelectedMediaCenterId(),
                    SortOrder.MOST_VIEWED)
                sortOrder = SortOrder.MOST_VIEWED
            } else {
                resolvedSuggestions = data
                sortOrder = tag
            }
            val titleRes = when (sortOrder) {
                SortOrder.MOST_VIEWED -> R.string.multimedia_home_category_most_viewed
                SortOrder.LAST_ADDED -> R.string.multimedia_home_category_most_recent
                SortOrder.LAST_VIEWED -> R.string.multimedia_home_category_last_viewed
                SortOrder.NONE -> R.string.multimedia_document_detail_suggestions
            }
            suggestions.value = Suggestions(resolvedSuggestions, titleRes)
        }
        // Set before the coroutine finishes, so a failed suggestion load is not retried by calling
        // initialize again.
        initialized = true
    }

    fun onDocumentOpened(documentId: String) {
        // Calls joinTeam with a null second argument; failures are only recorded.
        launchSafe(viewModelScope, ::handleExceptionsSilent) {
            documentDataSource.joinTeam(documentId, null)
        }
    }

    private fun handleExceptions(th: Throwable) {
        viewState.value = ViewState.Error(false)
        handleExceptionsSilent(th)
    }

    private fun handleExceptionsSilent(th: Throwable) {
        if (th !is SilentException) {
            CrashReporter.recordException(th)
        }
    }

    private suspend fun getSelectedMediaCenterId(): String {
        // A null preference becomes an IllegalStateException, which callers route through their
        // error handlers.
        return userPrefDataSource.getTimeZone(false)
            ?: throw IllegalStateException("Required value was null.")
    }

    private suspend fun getSuggestions(documentId: String, selectedMediaCenterId: String,
            sortMode: SortOrder): List<Document> {
        // MOST_VIEWED and NONE map to VIEWS, and LAST_ADDED and LAST_VIEWED map to ORDER; the
        // original sortMode is also passed to the search.
        val orderMode = when (sortMode) {
            SortOrder.MOST_VIEWED, SortOrder.NONE -> DocumentRepository.SortMode.VIEWS
            SortOrder.LAST_ADDED, SortOrder.LAST_VIEWED -> DocumentRepository.SortMode.ORDER
        }
        val all = documentDataSource.searchPlayers(selectedMediaCenterId, sortMode, 20, orderMode, false)
        // Removes the current document, so the list can be one shorter than the 20 requested.
        return all.filter { it.id != documentId }
    }

    sealed class ViewState {
        object Idle : ViewState()
        /**
         * loading is true while a retry runs after an earlier failure.
         */
        data class Error(val loading: Boolean) : ViewState()
        object Ready : ViewState()
    }

    data class Suggestions(val suggestions: List<Document>, @StringRes
    val suggestionsTitleRes: Int)
}
