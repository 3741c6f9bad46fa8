/*
 * Shows the user's conversations in a vertical list whose rows are handled by
 * ConversationClickHandler. The screen's state and list come from a ConversationsViewModel built
 * by the injected factory. Both LiveData fields feed ConversationsObserver, which the second
 * constructor argument tells apart: 0 for the UI state, 1 for the list. Setup happens in
 * onActivityCreated, after the view exists. The initial load runs in the view model's own scope,
 * while list refreshes run in the view's lifecycle scope.
 */
package conversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.messenger.MessengerViewModelFactory
import app.ui.util.launchSafe
import com.ixvelor.mycoachescrime.R
import app.ui.support.injectFragment
import kotlinx.android.synthetic.main.fragment_conversations.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject

/**
 * Conversations tab of the messenger: one row per conversation, newest last message first; a row
 * opens its chat.
 */
class ConversationsFragment : Fragment() {

    @Inject
    lateinit var vmFactory: MessengerViewModelFactory
    lateinit var viewModel: ConversationsViewModel
    /**
     * Exposed as a plain public field, with no getter or setter, for Java callers.
     */
    @JvmField
    var updateJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_conversations, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before the next line; otherwise the lateinit vmFactory is unset and reading it
        // throws.
        injectFragment()
        viewModel = ViewModelProvider(this, vmFactory)[ConversationsViewModel::class.java]
        listConversations.layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts empty; rows arrive later through the conversations observer.
        listConversations.adapter = ConversationsAdapter(emptyList(), ConversationClickHandler(this))
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register them twice.
        viewModel.uiState.observe(viewLifecycleOwner, ConversationsObserver(this, 0))
        viewModel.conversations.observe(viewLifecycleOwner, ConversationsObserver(this, 1))
        // The view model keeps observing across view recreations; only the first creation starts it.
        if (viewModel.messagesJob == null) {
            // Launched in viewModelScope rather than a view scope, so the load outlives the view;
            // its failures go to ExceptionHandlerFunction.
            viewModel.viewModelScope.launchSafe(ExceptionHandlerFunction(viewModel)) {
                InitializeCoroutine(viewModel).run(this)
            }
        }
    }

    /**
     * Shows a new list of conversations in the adapter, in the view's lifecycle scope.
     */
    fun updateConversationsList(list: List<ConversationsAdapter.ConversationItem>): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            // updateDataset is resolved inside ConversationsDatasetUpdate's scope. The cast relies
            // on the adapter set in onActivityCreated, and the coroutine is cancelled if the view
            // is destroyed first.
            with(ConversationsDatasetUpdate) { (listConversations.adapter as ConversationsAdapter).updateDataset(list) }
        }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
