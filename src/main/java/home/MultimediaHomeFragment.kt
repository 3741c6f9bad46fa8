/*
 * Hosts the multimedia home screen. onActivityCreated injects dependencies, wires the toolbar,
 * swipe refresh, retry button and one DocumentAdapter per document list, then observes four view
 * model LiveData streams. Loaded data comes back through submitItems, which helpers such as
 * LoadedStateCollector call for each list. lastViewedEnabled must be set before onActivityCreated,
 * because it decides whether the last-viewed list gets an adapter at all.
 */
package home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar.Category
import app.calendar.Document
import app.model.media.SortOrder
import app.ui.refresh.SwipeRefresh
import app.ui.support.injectFragment
import app.ui.viewmodel.ViewModelFactory
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import com.ixvelor.sdk.corev2.customviews.StateView
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * Fragment that shows all multimedia categories and the most viewed files.
 */
class MultimediaHomeFragment : Fragment() {

    @Inject
    lateinit var vmFactory: ViewModelFactory
    /**
     * Created lazily on first access from vmFactory, so reading it before injectFragment runs
     * fails on the uninitialized lateinit.
     */
    val viewModel: HomeViewModel by viewModels { vmFactory }
    var statusBarColor: Int = 0

    /**
     * Flag indicating if the section showing the last opened documents by the user is enabled or not.
     */
    var lastViewedEnabled: Boolean = true

    /**
     * Passed to each DocumentAdapter when it is created, so changing it later does not affect
     * existing adapters.
     */
    var spanCount: Int = 0
    @JvmField
    var fullscreen: Boolean = false
    @JvmField
    var primaryColor: Int = 0
    @JvmField
    var pendingTag: String? = null
    @JvmField
    var pendingNumber: Int? = null
    @JvmField
    var extraNumber: Int? = null
    @JvmField
    var job: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_multimedia, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        injectFragment()

        // The toolbar is shown only when the arguments hold argshowtoolbar as true, and
        // requireArguments throws if no arguments were set.
        view!!.findViewById<MaterialToolbar>(R.id.toolbar).visibility =
            if (requireArguments().getBoolean("argshowtoolbar")) View.VISIBLE else View.GONE

        primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(SwipeRefresh(this))
        // Retry asks the view model to initialize again with true, unlike the first load, which
        // passes false.
        view!!.findViewById<StateView>(R.id.stateview).retryButtonClickListener = {
            viewModel.onInitialize(true)
        }
        view!!.findViewById<EnhancedRecyclerView>(R.id.rvMostViewed).adapter = createAdapter(SortOrder.MOST_VIEWED)
        view!!.findViewById<EnhancedRecyclerView>(R.id.rvLastAdded).adapter = createAdapter(SortOrder.LAST_ADDED)
        if (lastViewedEnabled) {
            view!!.findViewById<EnhancedRecyclerView>(R.id.rvLastViewed).adapter = createAdapter(SortOrder.LAST_VIEWED)
        } else {
            view!!.findViewById<LinearLayout>(R.id.containerLastViewedTitle).visibility = View.GONE
            view!!.findViewById<EnhancedRecyclerView>(R.id.rvLastViewed).visibility = View.GONE
        }

        // Observers are bound to the view lifecycle, so they stop with the view. Each one gets the
        // fragment and a distinct index.
        viewModel.stateLiveData.observe(viewLifecycleOwner, HomeFragmentObserver(this, 0))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, HomeFragmentObserver(this, 1))
        viewModel.eventLiveData.observe(viewLifecycleOwner, HomeFragmentObserver(this, 2))
        viewModel.selectionLiveData.observe(viewLifecycleOwner, HomeFragmentObserver(this, 3))

        // The flag is kept in the view model, which outlives a recreated view, so a rebuilt view
        // does not start a second initial load.
        if (!viewModel.initialized) {
            viewModel.onInitialize(false)
            viewModel.initialized = true
        }
    }

    /**
     * Creates the documents adapter for one of the document lists in the fragment.
     * @param sortOrder the sort order of the list.
     * @return a new [DocumentAdapter] associated to the list.
     */
    private fun createAdapter(sortOrder: SortOrder): DocumentAdapter =
        DocumentAdapter(emptyList(), spanCount) { item ->
            val intent = DocumentDetailActivity.createIntent(
                requireContext(),
                item.document,
                item.mainCategory,
                sortOrder
            )
            startActivity(intent)
        }

    /**
     * Replaces the items of the list's adapter, if it has one, and waits for the update.
     */
    suspend fun submitItems(recycler: RecyclerView, items: List<Document>, category: Category) {
        // A list with no adapter, as happens to the last-viewed list when that section is
        // disabled, is left untouched.
        val adapter = recycler.adapter as DocumentAdapter? ?: return
        // Every document is wrapped with the same category, so all items of one list share it.
        adapter.refreshItems(items.map { DocumentAdapter.Item(it, category) })
    }

    fun hideShimmer(layout: ShimmerFrameLayout) {
        layout.stopShimmer()
        layout.visibility = View.GONE
    }

    fun showShimmer(layout: ShimmerFrameLayout) {
        layout.visibility = View.VISIBLE
        layout.startShimmer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val hostActivity: Activity? = activity
        // Applied on every resume while fullscreen is set, but only when the fragment is attached
        // to an activity. Nothing clears these flags when fullscreen is false.
        if (hostActivity != null && fullscreen) {
            hostActivity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        if (pendingTag != null) {
            pendingNumber?.toInt()
        }
    }
}
