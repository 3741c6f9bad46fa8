/*
 * Shows the team contact list and connects it to ContactsViewModel. onActivityCreated injects
 * dependencies and builds the view model. It then sets up the filter radios, the RecyclerView with
 * header dividers and a letter fast scroller, pull-to-refresh and the retry button, and starts
 * observing. State updates toggle the refresh spinner and error views, item updates reach the
 * adapter through updateContactList, and created conversations open a chat. The first load runs
 * only once per view model, so a recreated view reuses the list already loaded.
 */
package contacts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.ceryle.radiorealbutton.RadioRealButton
import co.ceryle.radiorealbutton.RadioRealButtonGroup
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import app.messenger.MessengerViewModelFactory
import app.ui.support.injectFragment
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.sdk.messenger.chat.ChatActivity
import kotlinx.coroutines.Job
import app.sport.SportResources
import app.ui.util.HeaderDividerItemDecoration
import app.ui.util.dialPhone
import app.ui.util.launchSafe

open class ContactsFragment : Fragment() {

    /**
     * vmFactory and sportStringResolver are read only in createViewModel and createAdapter, which
     * run after injectFragment() in onActivityCreated.
     */
    lateinit var viewModel : ContactsViewModel
    lateinit var vmFactory : MessengerViewModelFactory
    lateinit var sportStringResolver : SportResources

    private var showPlayers = false
    private var showStaff = false
    private var showIndicators = false
    private var scope: Job? = null

    /**
     * Builds the adapter with an empty list; rows arrive later through updateContactList. Item
     * taps open the profile screen with the contact under "argcontact", and phone taps dial only
     * when mobilePhone is non-null. Message taps ask the view model for a conversation, whose
     * result comes back through createdConversation. The three enabled flags are read from the
     * fields at the moment the adapter is built.
     */
    open fun createAdapter() = ContactsAdapter(items = emptyList(),
                                                  settings = sportStringResolver,
            onItemClicked = { contact ->
                val intent = Intent(requireContext(), ContactProfileActivity::class.java).apply {
                    putExtra("argcontact", contact)
                }
                startActivity(intent)
            },
            onPhoneClicked = { contact -> contact.mobilePhone?.let { phone -> requireContext().dialPhone(phone, {}) } },
            onMsgClicked = {
                contact -> viewModel.createConversation(contact)
            },
            messagesEnabled = showIndicators,
            teamMessagesEnabled = showStaff,
            callEnabled = showPlayers)

    /**
     * Scoped to this fragment, so the same instance, with its loaded contacts and filter, survives
     * view recreation.
     */
    open fun createViewModel() : ContactsViewModel =
            ViewModelProvider(this, vmFactory)[ContactsViewModel::class.java]

    /**
     * Open so subclasses can show errors differently; hideErrorViews, by contrast, is not open.
     */
    open fun showErrorViews() {
        requireView().findViewById<ImageView>(R.id.ivError).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btnError).visibility = View.VISIBLE
    }

    fun hideErrorViews() {
        requireView().findViewById<ImageView>(R.id.ivError).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvError).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.btnError).visibility = View.GONE
    }

    /**
     * Must run after viewModel is set and the view exists, since observers are bound to
     * viewLifecycleOwner and each handler looks up views with requireView().
     */
    open fun observeViewModel() {
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            Observer<ContactsViewModel.ContactsState> { event ->
                event?.let {
                    when (event) {
                        // Both loading states look the same here: error views hidden and the
                        // refresh spinner on.
                        ContactsViewModel.ContactsState.LOADING -> {
                            hideErrorViews()
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                true
                        }
                        ContactsViewModel.ContactsState.LOADING_LITTLE -> {
                            hideErrorViews()
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                true
                        }
                        // NO_CONTACTS and BASE both just end the spinner; an empty list shows no
                        // error views.
                        ContactsViewModel.ContactsState.NO_CONTACTS, ContactsViewModel.ContactsState.BASE -> {
                            hideErrorViews()
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                false
                        }
                        // ERROR stops the spinner and reveals the error icon, text and retry
                        // button.
                        ContactsViewModel.ContactsState.ERROR -> {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                false
                            showErrorViews()
                        }
                    }
                }
            }
        )

        viewModel.itemsLiveData.observe(
            viewLifecycleOwner,
            Observer<List<ContactsAdapter.ListItem>> { items ->
                items?.let { updateContactList(items) }
            }
        )

        viewModel.createdConversation.observe(
            viewLifecycleOwner,
            Observer { request -> request?.let { startActivity(ChatActivity.createIntent(requireContext(), it.name ?: "", it)) } }
        )

        // Any errorEvents emission, including the null value set by the view model's error
        // handler, shows a short general-error snackbar.
        viewModel.errorEvents.observe(
            viewLifecycleOwner,
            Observer { Snackbar.make(requireView().findViewById(R.id.rootLayout), R.string.error_general, Snackbar.LENGTH_SHORT).show() }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        injectFragment()
        viewModel = createViewModel()
        // The players radio label is resolved through sportStringResolver rather than taken
        // straight from resources.
        requireView().findViewById<RadioRealButton>(R.id.radioBtnPlayers).setText(
            sportStringResolver.getSportString(
                R.string.players
            )
        )
        val radiosFilters = requireView().findViewById<RadioRealButtonGroup>(R.id.radiosFilters)
        // Restores the radio position from the filter kept in the view model. This happens before
        // the listener is attached, so the restore does not write back to the filter.
        when (viewModel.filter) {
            ContactFilter.ALL -> radiosFilters.position = 0
            ContactFilter.PLAYERS -> radiosFilters.position = 1
            ContactFilter.STAFF -> radiosFilters.position = 2
        }
        // Maps positions 0, 1 and 2 to ALL, PLAYERS and STAFF; any other position falls back to
        // ALL. Assigning filter runs its setter, which calls applyFilter and republishes the
        // items.
        radiosFilters.setOnPositionChangedListener { _, currentPosition, _ ->
            viewModel.filter =
                when (currentPosition) {
                    0 -> ContactFilter.ALL
                    1 -> ContactFilter.PLAYERS
                    2 -> ContactFilter.STAFF
                    else -> { ContactFilter.ALL }
                }
        }
        val contactsList = requireView().findViewById<RecyclerView>(R.id.listContacts)
        contactsList.setHasFixedSize(true)
        contactsList.layoutManager = LinearLayoutManager(requireContext())
        contactsList.adapter = createAdapter()
        val headerItemDecoration = HeaderDividerItemDecoration(
            contactsList.adapter as ContactsAdapter,
            requireContext()
        )

        contactsList.addItemDecoration(headerItemDecoration)
        val scroller: FastScrollerView = requireView().findViewById(R.id.scroller)
        // Only Header rows yield an indicator letter; Data rows return null and add nothing to the
        // scroller.
        scroller.setupWithRecyclerView(
            recyclerView = contactsList,
            getItemIndicator = { position ->
                (contactsList.adapter as ContactsAdapter).items.get(position).let { contactItem ->
                    when(contactItem) {
                        is ContactsAdapter.ListItem.Header -> FastScrollItemIndicator.Text(contactItem.header)
                        else -> null
                    }
                }
            }
        )
        // With the default scroller off, the callback below does the scrolling, placing the
        // selected item position at the top with offset 0.
        scroller.setUseDefaultScroller(false)
        scroller.itemIndicatorSelectedCallbacks
            .add(object : FastScrollerView.ItemIndicatorSelectedCallback {
                override fun onItemIndicatorSelected(
                    indicator: FastScrollItemIndicator,
                    indicatorCenterY: Int,
                    itemPosition: Int
                ) {
                    (contactsList.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(itemPosition, 0)
                }
            })
        val scrollerThumb:FastScrollerThumbView = requireView().findViewById(R.id.scrollerThumb)
        scrollerThumb.setupWithFastScroller(scroller)
        // Pull-to-refresh and the retry button load the contacts again from the server.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.viewModelScope.launchSafe(ContactsLoadErrorHandler(viewModel)) { viewModel.loadContactsSuspend(true) }
        }
        requireView().findViewById<MaterialButton>(R.id.btnError).setOnClickListener {
            viewModel.viewModelScope.launchSafe(ContactsLoadErrorHandler(viewModel)) { viewModel.loadContactsSuspend(true) }
        }
        observeViewModel()
        val contactsViewModel = viewModel
        // initialLoadDone is set right after launching, not when the load ends, so a recreated
        // view never starts a second initial load. After a failure the user reloads through
        // pull-to-refresh or the retry button.
        if (!contactsViewModel.initialLoadDone) {
            // The first lambda handles a failure by setting ERROR. The block sets LOADING, fetches
            // with false, drops nulls and passes the list through filterContacts. It then
            // publishes items with applyFilter and ends in NO_CONTACTS or BASE depending on
            // whether allContacts is empty.
            contactsViewModel.viewModelScope.launchSafe({
                contactsViewModel.stateLiveData.value = ContactsViewModel.ContactsState.ERROR
            }) {
                contactsViewModel.stateLiveData.value = ContactsViewModel.ContactsState.LOADING
                contactsViewModel.allContacts = contactsViewModel.filterContacts(
                    contactsViewModel.contactDataSource.fetchAll(false).filterNotNull()
                )
                contactsViewModel.applyFilter()
                contactsViewModel.stateLiveData.value =
                    if (contactsViewModel.allContacts.isEmpty()) ContactsViewModel.ContactsState.NO_CONTACTS
                    else ContactsViewModel.ContactsState.BASE
            }
            contactsViewModel.initialLoadDone = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
