/*
 * Pushes a loaded home state into the screen: the important-documents and categories child
 * fragments, plus the most-viewed, last-added and optional last-viewed lists. Each section is
 * updated in its own async coroutine on the caller's scope. collect suspends until every started
 * one finishes, so all sections are filled when it returns.
 */
package home

import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import com.ixvelor.sdk.multimedia.home.HomeCategoriesFragment
import com.ixvelor.sdk.multimedia.home.HomeImportantDocumentsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Helper class that applies the "loaded" state of the view model to the screen.
 */
internal class LoadedStateCollector(
    private val fragment: MultimediaHomeFragment,
    private val loaded: HomeViewModel.State.Loaded
) {
    /**
     * Fills the child fragments and the document lists in parallel and waits for all of them.
     * @param scope to run coroutines on.
     */
    suspend fun collect(scope: CoroutineScope) {
        // A null entry marks a section that was not started.
        val jobs = listOf(
            scope.async {
                // If this child fragment is absent, the coroutine ends with null and the other
                // sections still run.
                val fragment = fragment.childFragmentManager
                    .findFragmentById(R.id.fragmentImportants) as HomeImportantDocumentsFragment? ?: return@async null
                fragment.setLoadedState(
                    loaded.importantDocuments,
                    loaded.mainCategory
                )
            },
            scope.async {
                val fragment = fragment.childFragmentManager
                    .findFragmentById(R.id.fragmentCategories) as HomeCategoriesFragment? ?: return@async null
                fragment.setLoadedState(loaded.mainCategory)
            },
            scope.async {
                val recycler = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.rvMostViewed)
                fragment.submitItems(
                    recycler,
                    loaded.mostViewedDocuments,
                    loaded.mainCategory
                )
            },
            scope.async {
                val recycler = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.rvLastAdded)
                fragment.submitItems(
                    recycler,
                    loaded.lastAddedDocuments,
                    loaded.mainCategory
                )
            },
            if (fragment.lastViewedEnabled) {
                // Started only when the last-viewed section is enabled, matching
                // onActivityCreated, which otherwise hides that list and gives it no adapter.
                scope.async {
                    val recycler = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.rvLastViewed)
                    fragment.submitItems(
                        recycler,
                        loaded.lastViewedDocuments,
                        loaded.mainCategory
                    )
                }
            } else {
                null
            }
        )
        // Awaiting in list order still lets all coroutines run concurrently, and an exception from
        // any of them is rethrown here at its await.
        for (job in jobs) {
            job?.await()
        }
    }
}
