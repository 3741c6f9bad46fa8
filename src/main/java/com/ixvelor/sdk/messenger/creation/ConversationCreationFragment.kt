/*
 * Lets the user pick contacts from the inherited contacts list and start a conversation with them.
 * It swaps in ConversationCreationViewModel and a selecting adapter bound to that view model's
 * checkedContacts, turns off pull-to-refresh and routes the send button. One selected contact
 * creates a conversation directly, while several push a value into createResult, whose observer
 * opens GroupNameDialogFragment. When that dialog attaches as a child, its name callback launches
 * group creation in the view model's scope and then dismisses the dialog.
 */
package com.ixvelor.sdk.messenger.creation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import contacts.ContactsAdapter
import contacts.ContactsFragment
import contacts.ContactsViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import messenger.creation.ContactSelectAdapter
import messenger.creation.ConversationCreationViewModel
import messenger.creation.ExceptionHandlerFunction
import messenger.creation.GroupNameChosenContinuation
import messenger.creation.GroupNameDialogFragment
import app.ui.util.launchSafe

class ConversationCreationFragment : ContactsFragment() {
    override fun createViewModel(): ContactsViewModel = ViewModelProvider(this, vmFactory).get(ConversationCreationViewModel::class.java)

    /**
     * The cast only holds because createViewModel builds a ConversationCreationViewModel. The
     * adapter starts with an empty list and shares the view model's checkedContacts.
     */
    override fun createAdapter(): ContactsAdapter = ContactSelectAdapter(emptyList(), sportStringResolver, (viewModel as ConversationCreationViewModel).checkedContacts)

    override fun observeViewModel() {
        super.observeViewModel()
        // Two or more contacts chosen: the group name is asked for.
        (viewModel as ConversationCreationViewModel).createResult.observe(viewLifecycleOwner,
            Observer { GroupNameDialogFragment().show(childFragmentManager, null) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_conversation_creation, container, false)

    override fun showErrorViews() {
        requireView().findViewById<ImageView>(R.id.ivError).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btnError).visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pull-to-refresh is disabled here, after the base fragment's view setup has run.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        requireView().findViewById<AppCompatImageButton>(R.id.ibSend).setOnClickListener {
            val creationViewModel = viewModel as ConversationCreationViewModel
            val selectedContacts = creationViewModel.getSelectedContacts()
            if (selectedContacts.size == 1) {
                creationViewModel.createConversation(selectedContacts.first())
            } else if (selectedContacts.isNotEmpty()) {
                // Null works only as a trigger, because the createResult observer ignores the
                // value and always shows the name dialog. With nothing selected, the click does
                // nothing.
                creationViewModel.createResult.value = null
            }
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        if (childFragment is GroupNameDialogFragment) {
            // The callback is set at attach time, so a dialog that the child fragment manager
            // recreates gets it again.
            childFragment.onNameChosen = {
                val creationViewModel = viewModel as ConversationCreationViewModel
                // Creates the group conversation with the chosen name
                creationViewModel.viewModelScope.launchSafe(
                    ExceptionHandlerFunction(creationViewModel),
                    GroupNameChosenContinuation(it, creationViewModel)
                )
                childFragment.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
