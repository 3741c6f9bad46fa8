/*
 * Hosts the messenger screen: once injection supplies the factory, it asks MessengerViewModel for
 * an access state and redraws the screen on each state emitted. An Empty state sets the toolbar
 * from the "argshowtoolbar" argument, builds a two-page pager of conversations and contacts with
 * matching tabs, and shows the add button. A NoAccess state hides those and shows the StateView
 * with the blocking status. The add button opens ConversationCreationActivity, and the StateView
 * refresh button asks the view model to renew the auth token. Injection must happen in onCreate,
 * before viewModel is first read, since the lazy delegate calls vmFactory.
 */
package app.messenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.image.hideView
import app.image.showView
import app.ui.util.FragmentPage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvelor.sdk.messenger.creation.ConversationCreationActivity
import contacts.ContactsFragment
import conversations.ConversationsFragment
import tabs.MenuItemClickListener
import app.ui.support.injectFragment
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.StateView
import javax.inject.Inject

class MessengerFragment : Fragment() {
    @Inject
    lateinit var vmFactory: MessengerViewModelFactory

    /**
     * Created lazily, so vmFactory is read on first access and must already be injected by then;
     * the instance survives configuration changes while the fragment's views are rebuilt.
     */
    private val viewModel by viewModels<MessengerViewModel> { vmFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_messenger, container, false)
    }
    /**
     * Looked up on every read rather than cached, so it only works between onCreateView and
     * onDestroyView; at any other time requireView throws.
     */
    internal val ibAdd: AppCompatImageButton
        get() = requireView().findViewById(R.id.ibAdd)

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ibAdd.setOnClickListener {
            startActivity(Intent(requireContext(), ConversationCreationActivity::class.java))
        }


        requireView().findViewById<StateView>(R.id.stateview).refreshButtonClickListener = {
            viewModel.renewAuthToken()
        }

        // The guard inside initialize means a second call on view recreation starts no second
        // collector, and the observer is bound to the view lifecycle, so it is dropped with the
        // view.
        with(viewModel) {
            initialize()
            accessState.observe(viewLifecycleOwner, Observer { state -> state?.let { showAccessState(it) } })
        }

    }

    private fun showAccessState(state: MessengerViewModel.MessengerAccessState) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val stateView = requireView().findViewById<StateView>(R.id.stateview)
        when (state) {
            MessengerViewModel.MessengerAccessState.Empty -> {
                // getBoolean returns false when "argshowtoolbar" is absent, which hides the toolbar.
                toolbar.visibility = if (requireArguments().getBoolean("argshowtoolbar")) View.VISIBLE else View.GONE
                // The same pages feed the pager adapter and the tab titles: conversations first,
                // contacts second.
                val pages = listOf(
                    FragmentPage(ConversationsFragment::class.java, R.string.messenger_conversations_tab),
                    FragmentPage(ContactsFragment::class.java, R.string.messenger_contact_tab)
                )
                val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
                viewPager.adapter = MessengerPagerAdapter(this, pages)
                TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabs), viewPager, MenuItemClickListener(this, pages)).attach()
                stateView.hideView()
                ibAdd.visibility = View.VISIBLE
            }
            is MessengerViewModel.MessengerAccessState.NoAccess -> {
                // NoAccess hides the toolbar and the add button, whatever "argshowtoolbar" says.
                toolbar.visibility = View.GONE
                stateView.showView()
                stateView.setState(StateView.State.NO_ACCESS)
                stateView.showNoAccess(state.status, R.string.messenger_toolbar_title, R.drawable.ic_stateview_messenger_icon)
                ibAdd.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // The adapter was built with this fragment, so clearing it here lets the pager drop that
        // reference once the view is gone.
        view?.findViewById<ViewPager2>(R.id.viewpager)?.adapter = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
    }
}
