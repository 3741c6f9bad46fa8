package app.documents

import kotlinx.android.synthetic.main.fragment_documents.view.*

suspend fun DocumentsFragment.showLoadedState(loadedState: DocumentsViewModel.UiState.Loaded) {
        (requireView().rvDocuments.adapter as DocumentsAdapter?)?.refreshItems(loadedState.documents)
}
