package app.documents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.Document
import app.model.media.SortOrder
import app.ui.util.launchSafe
import com.ixvelor.sdk.corev2.data.repositories.DocumentRepository.SortMode
import data.repository.PlayerRepository

/**
 * Documents of a category, all of them (NONE) or one of the home's sections.
 */
class DocumentsViewModel(private val documentsDataSource: PlayerRepository) : ViewModel() {

    sealed class UiState {
        data class Loaded(val documents: List<Document>) : UiState()
    }

    val stateData = MutableLiveData<UiState>()
    val errorData = MutableLiveData<Throwable>()
    var initialized = false

    fun loadDocuments(categoryId: String, tag: SortOrder, forceRefresh: Boolean) {
        viewModelScope.launchSafe({ errorData.value = it }) {
            // The sections of the home hold 20 documents; a whole category has no limit.
            val documents = documentsDataSource.searchPlayers(
                categoryId,
                tag,
                if (tag == SortOrder.NONE) null else 20,
                if (tag == SortOrder.MOST_VIEWED) SortMode.VIEWS else SortMode.ORDER,
                forceRefresh
            )
            stateData.value = UiState.Loaded(documents)
        }
    }
}
