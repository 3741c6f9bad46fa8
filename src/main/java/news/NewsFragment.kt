/*
 * Hosts the news list and feeds NewsViewModel state into a swipe-refresh layout, a RecyclerView
 * and the empty and error groups. onViewCreated injects the factory, wires up the list and
 * NewsAdapter, observes state and starts observation once per ViewModel. showState toggles the
 * views and, for NewsLoaded, launches a coroutine in the view lifecycle scope. updateNewsList
 * diffs the items in and restores any saved scroll position. Card and footer clicks open their url
 * in a Custom Tab.
 */
package news

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar.News
import app.news.ui.ViewCacheFragment
import app.news.ui.ViewModelFactory
import app.ui.support.injectFragment
import com.ixvelor.mycoachescrime.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class NewsFragment : ViewCacheFragment(R.layout.fragment_news) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * viewModels resolves lazily, so viewModelFactory must be injected before viewModel is first
     * read; onViewCreated calls injectFragment before its first use.
     */
    private val viewModel: NewsViewModel by viewModels { viewModelFactory }

    lateinit var adapter: NewsAdapter
    /**
     * Layout manager state read from the saved bundle; it is applied after the first list update
     * and then cleared.
     */
    private var savedRecyclerState: Parcelable? = null


    override fun initLayout() {
        viewModel.beginObservation()
    }

    private fun showNewsDetail(news: News) {

        // Custom Tabs configuration
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            .setInstantAppsEnabled(true)
            .build()

        customTabsIntent.launchUrl(requireContext(), Uri.parse(news.url))
    }

    private fun openFederalWebsite(footerItem: NewsAdapter.Item.Footer) {

        // Custom Tabs configuration
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            .setInstantAppsEnabled(true)
            .build()

        customTabsIntent.launchUrl(requireContext(), Uri.parse(footerItem.url))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // view is null when the fragment has no view, and then nothing is saved; the key matches
        // the one read in onViewCreated.
        view?.findViewById<RecyclerView>(R.id.rvNews)?.layoutManager?.onSaveInstanceState()?.also {
            outState.putParcelable("svrlnews", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectFragment()

        savedRecyclerState = savedInstanceState?.getParcelable("svrlnews")

        requireView().findViewById<SwipeRefreshLayout>(R.id.srlNews).setOnRefreshListener { viewModel.beginObservation() }
        requireView().findViewById<RecyclerView>(R.id.rvNews).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvNews).layoutManager = LinearLayoutManager(requireContext())
        adapter = NewsAdapter(emptyList(), ::showNewsDetail, ::openFederalWebsite)
        requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = adapter

        viewModel.state.observe(viewLifecycleOwner, ::showState)

        // initialized lives on the ViewModel, so a recreated view reuses the running observation
        // instead of starting it again.
        if(!viewModel.initialized){
            viewModel.beginObservation()
            viewModel.initialized = true
        }
    }

    /**
     * Content and NewsLoaded show the list; only NewsLoaded puts new items into it. A null state
     * leaves every view as it was.
     */
    private fun showState(state: NewsViewModel.State?) {
        val refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.srlNews)
        val list = requireView().findViewById<RecyclerView>(R.id.rvNews)
        val empty = requireView().findViewById<Group>(R.id.groupNewsEmpty)
        val error = requireView().findViewById<Group>(R.id.groupNewsErr)
        when (state) {
            null -> return
            // Loading only turns the spinner on and leaves the list, empty and error visibility
            // from the previous state.
            NewsViewModel.State.Loading -> refresh.isRefreshing = true
            else -> {
                refresh.isRefreshing = false
                // Content shows the list but keeps the adapter's current items.
                list.isVisible = state is NewsViewModel.State.Content || state is NewsViewModel.State.NewsLoaded
                empty.isVisible = state == NewsViewModel.State.Empty
                error.isVisible = state == NewsViewModel.State.Error
                if (state is NewsViewModel.State.NewsLoaded) {
                    viewLifecycleOwner.lifecycleScope.launch(block = UpdateNewsListCoroutine(this, state.items))
                }
            }
        }
    }

    suspend fun updateNewsList(newsItems: List<NewsAdapter.Item>) {

        adapter.updateDataset(newsItems)

        // Restoring only after updateDataset returns means the items are already in place, so the
        // saved offset maps onto real rows; clearing it stops later refreshes from jumping back.
        savedRecyclerState?.also {
            requireView().findViewById<RecyclerView>(R.id.rvNews).layoutManager?.onRestoreInstanceState(it)
            savedRecyclerState = null
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
