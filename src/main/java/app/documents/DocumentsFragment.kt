/*
 * Shows the documents of one category in one sort order, both read from the fragment arguments
 * under ARG_CAT and ARG_TAG. onAttach requires the host context to implement InteractionListener,
 * and onViewCreated uses it to set a title chosen from the sort order. Loading goes through
 * DocumentsViewModel: the first view creation starts a load, while pull-to-refresh and the state
 * view's retry button force a refresh. Loaded states pass their documents to the adapter, errors
 * show the error state, and tapping a document opens its detail activity with the same category
 * and sort order.
 */
package app.documents

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.calendar.Category
import app.ui.support.injectFragment
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.StateView
import app.model.media.SortOrder as DocumentTag
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_documents.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DocumentsFragment : Fragment() {
    interface InteractionListener {
        fun setTitle2(title: String)
    }

    /**
     * Nothing in this class changes this value from DEFAULT_INDEX (0); it is passed to the
     * adapter, where it affects the placeholder choice.
     */
    private var columnCount = DEFAULT_INDEX
    /**
     * Stopping the spinner matters here, because otherwise a failed pull-to-refresh would keep
     * spinning; the error state's retry button then reloads.
     */
    private fun showErrorState(error: Throwable) {
        requireView().swipeLayout.isRefreshing = false
        requireView().stateview.visibility = View.VISIBLE
        requireView().stateview.setState(StateView.State.ERROR)
    }

    private lateinit var category: Category
    /**
     * The job runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
     */
    private var stateHelper: Job? = null
    /**
     * The factory is only read on first access of viewModel, which must come after injectFragment
     * has set vmFactory.
     */
    private val viewModel: DocumentsViewModel by viewModels { vmFactory }

    @Inject
    lateinit var vmFactory: DocumentsViewModelFactory


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_documents, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here at attach time means the cast in onViewCreated cannot fail later.
        if (context !is InteractionListener) {
            throw ClassCastException("$context must implement InteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything touches viewModel below, since vmFactory is injected here.
        injectFragment()
        // Both arguments are mandatory: a missing category throws on !!, and a missing or mistyped
        // tag throws on the cast.
        category = requireArguments().getParcelable(ARG_CAT)!!
        val sortOrder = requireArguments().getSerializable(ARG_TAG) as DocumentTag
        val interactionListener = (requireContext() as InteractionListener)
        // NONE titles the screen with the category's own label; every other sort order uses a
        // fixed string.
        when (sortOrder) {
            DocumentTag.NONE -> interactionListener.setTitle2(category.label)
            DocumentTag.LAST_ADDED -> interactionListener.setTitle2(getString(R.string.multimedia_home_category_most_recent))
            DocumentTag.MOST_VIEWED -> interactionListener.setTitle2(getString(R.string.multimedia_home_category_most_viewed))
            DocumentTag.LAST_VIEWED -> interactionListener.setTitle2(getString(R.string.multimedia_home_category_last_viewed))
        }
        requireView().swipeLayout.setOnRefreshListener {
            viewModel.loadDocuments(category.id, sortOrder, forceRefresh = true)
        }
        requireView().stateview.retryButtonClickListener = {
            viewModel.loadDocuments(category.id, sortOrder, forceRefresh = true)
        }
        // The adapter starts empty, and its rows arrive later through showLoadedState.
        requireView().rvDocuments.adapter = (DocumentsAdapter(emptyList(), columnCount, category) { document ->
            startActivity(DocumentDetailActivity.createIntent(requireContext(), document, category, sortOrder))
        })

        // Only Loaded is handled here; any other state leaves the views as they are.
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            if (state is DocumentsViewModel.UiState.Loaded) {
                requireView().swipeLayout.isRefreshing = false
                requireView().stateview.visibility = View.GONE
                stateHelper = viewLifecycleOwner.lifecycleScope.launch { showLoadedState(state) }
            }
        }

        viewModel.errorData.observe(viewLifecycleOwner) { error -> showErrorState(error) }
        // The flag lives in the ViewModel, which outlives a recreated view, so rotation does not
        // trigger another load; this first load passes forceRefresh false.
        if (!viewModel.initialized) {
            viewModel.loadDocuments(category.id, sortOrder, false)
            viewModel.initialized = true
        }
    }


    /**
     * These keys must match the ones used by whoever builds this fragment's arguments.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val ARG_CAT = "argcat"
        const val ARG_TAG = "argtag"
    }
}
