/*
 * Gives each requested DocumentsViewModel this factory's repository; any other class throws
 * UnsupportedOperationException.
 */
package app.documents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import data.repository.PlayerRepository

/**
 * Builds the documents list's view model.
 */
class DocumentsViewModelFactory(private val documentsDataSource: PlayerRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when a supertype such as ViewModel is requested, so the cast below holds.
        if (modelClass.isAssignableFrom(DocumentsViewModel::class.java)) {
            return DocumentsViewModel(documentsDataSource) as T
        }
        throw UnsupportedOperationException("Unknown viewmodel class")
    }
}
