/*
 * Loads the home screen's data for a folder and publishes it to the view model's live data. It
 * first signals loading and fetches the category profile. It then runs the document queries
 * concurrently in the caller's scope and awaits them into one Loaded state. In offline mode a
 * fourth, last-viewed query is added; otherwise that list is empty.
 */
package home

import app.model.media.SortOrder
import com.ixvelor.sdk.corev2.data.repositories.DocumentRepository.SortMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadData(
    showLoading: Boolean,
    viewModel: HomeViewModel,
    folderId: String,
    forceRefresh: Boolean,
) {
    if (showLoading) {
        viewModel.loadingLiveData.value = true
    } else {
        // Without the loading flag, a state equal to Error(false) becomes Error(true), and any
        // other state becomes Loading.
        viewModel.stateLiveData.value = if (viewModel.stateLiveData.value == HomeViewModel.State.Error(false)) HomeViewModel.State.Error(true) else HomeViewModel.State.Loading
    }
    // This is fetched before any async block starts, so the queries only begin after it returns.
    val category = viewModel.categoryDataSource.getProfile(folderId, forceRefresh)
    val importantDeferred = async {
        viewModel.documentsDataSource.fetchPlayers(
            forceRefresh
        )
    }
    val mostViewedDeferred = async {
        viewModel.documentsDataSource.searchPlayers(
            folderId,
            SortOrder.MOST_VIEWED,
            20,
            SortMode.VIEWS,
            forceRefresh
        )
    }
    val lastAddedDeferred = async {
        viewModel.documentsDataSource.searchPlayers(
            folderId,
            SortOrder.LAST_ADDED,
            20,
            SortMode.ORDER,
            forceRefresh
        )
    }
    viewModel.stateLiveData.value = if (!viewModel.offlineMode) {
        HomeViewModel.State.Loaded(
            category,
            importantDeferred.await(),
            mostViewedDeferred.await(),
            lastAddedDeferred.await(),
            emptyList()
        )
    } else {
        val lastViewedDeferred = async {
            viewModel.documentsDataSource.searchPlayers(
                folderId,
                SortOrder.LAST_VIEWED,
                20,
                SortMode.ORDER,
                forceRefresh
            )
        }
        HomeViewModel.State.Loaded(
            category,
            importantDeferred.await(),
            mostViewedDeferred.await(),
            lastAddedDeferred.await(),
            lastViewedDeferred.await()
        )
    }
    // This is cleared even when showLoading was false.
    viewModel.loadingLiveData.value = false
}
