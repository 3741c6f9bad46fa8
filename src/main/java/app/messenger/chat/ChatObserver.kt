/*
 * Routes LiveData updates from the chat view model into the chat screen's views, dialogs and
 * message list. One observer is created per LiveData with an integer kind, and onChanged casts the
 * untyped value and hands it to the handler for that kind, so the kind must match the LiveData it
 * is attached to. The sender-id handler builds the MessagesListAdapter and attaches it to the
 * MessagesList. The push, page and removal handlers read that adapter back from the MessagesList
 * with a non-null cast, so they need a sender id to have arrived first. The indefinite snackbar is
 * kept on the activity so that a later null value can dismiss it.
 */
package app.messenger.chat

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.chat.holders.IncomingImageHolder
import app.chat.holders.IncomingVideoHolder
import app.chat.holders.OutgoingImageHolder
import app.chat.holders.OutgoingVideoHolder
import app.chat.holders.SystemMessageHolder
import app.conversation.ConversationParticipant
import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe
import loadingdialog.LoadingDialogFragment
import profile.settings.BlockUserConfirmListener
import com.stfalcon.chatkit.commons.models.IMessage as ChatChatMessage
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.messenger.chat.ChatActivity
import com.ixvelor.sdk.messenger.chat.viewholders.CustomIncomingTextMessageViewHolder
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter

/**
 * The observer for the chatroom activity. It will be set on the
 * different livedatas of the viewmodel to update the UI.
 * [kind] selects which livedata this observer handles.
 */
class ChatObserver(val activity: ChatActivity, val kind: Int) : Observer<Any?> {

    /**
     * Kinds 0 to 11 each select a handler, and any other kind falls through to the indefinite
     * snackbar handler. A value whose type does not fit its kind makes the cast throw
     * ClassCastException before any handler runs.
     */
    override fun onChanged(arg: Any?) {
        when (kind) {
            0 -> onChangedState(arg as ChatViewModel.ChatState?)
            1 -> onChangedIsConversationBlocking(arg as Boolean?)
            // Kinds 2 and 4 carry Void, so their handlers react to every emission, null included,
            // and ignore the value itself.
            2 -> onChangedNavigateToBlockUserConfirm(arg as Void?)
            3 -> onChangedSnackbarLongTextRes(arg as Int?)
            4 -> onChangedNavigateToAlbum(arg as Void?)
            5 -> onChangedSenderId(arg as String?)
            6 -> onChangedMessagePush(arg as ChatChatMessage?)
            7 -> onChangedMessagesPage(arg as Pair<List<ChatChatMessage>, Boolean>?)
            8 -> onChangedMessageRemoved(arg as ChatChatMessage?)
            9 -> onChangedTyping(arg as List<ConversationParticipant>?)
            10 -> onChangedTitle(arg as String?)
            11 -> onChangedIsConversationBelongsToMe(arg as Boolean?)
            else -> onChangedIndefiniteSnackbarTextRes(arg as Int?)
        }
    }

    /**
     * When state of UI change.
     * @param any Could be
     *  - [ChatViewModel.ChatState.Loading] hides the chatroom and shows the loader
     *  - [ChatViewModel.ChatState.Idle] shows the chatroom
     *  - [ChatViewModel.ChatState.BlockedUser] the current user blocked the other participant
     *  - [ChatViewModel.ChatState.BlockedByOtherParticipant] the other participant blocked the current user
     *  - [ChatViewModel.ChatState.Error] nothing is shown
     */
    private fun onChangedState(any: ChatViewModel.ChatState?) {
        // A null state is ignored, so the views keep whatever the previous state set. The Error
        // branch likewise leaves the screen as it was.
        any?.let {
            when (it) {
                is ChatViewModel.ChatState.Idle -> { // chatroom active and working
                    activity.showContent()
                }

                is ChatViewModel.ChatState.Loading -> {
                    // Hide chatroom components
                    activity.findViewById<MessagesList>(R.id.messagesList).visibility = View.GONE
                    // Loading hides both blocked sections as well as the list and input, so
                    // nothing left over from an earlier blocked state shows beside the loader.
                    activity.findViewById<TextView>(R.id.tvIsTyping).visibility =
                        View.GONE
                    activity.findViewById<MessageInput>(R.id.messageInputConversation).visibility =
                        View.GONE
                    activity.findViewById<LinearLayout>(R.id.containerBlockedInput).visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.tvBlockedByOtherParticipant).visibility =
                        View.GONE
                    // Show loader
                    activity.findViewById<ConstraintLayout>(R.id.layoutLoading).visibility =
                        View.VISIBLE
                }

                is ChatViewModel.ChatState.Error -> {
                    // nothing shown on error
                }

                is ChatViewModel.ChatState.BlockedUser -> {
                    // The visibility changes in this branch come after showContent, so they
                    // override whatever it sets.
                    activity.showContent()
                    // Text input replaced by blocked input section
                    activity.findViewById<MessageInput>(R.id.messageInputConversation).visibility =
                        View.GONE
                    // set title info
                    activity.findViewById<TextView>(R.id.tvBlockedInputTitle).text =
                        activity.getString(
                            R.string.messenger_chat_blocked_input_title,
                            it.participant.firstName,
                        )
                    // setup actions
                    activity.findViewById<MaterialButton>(R.id.btnBlockedInputUnblock)
                        .setOnClickListener { _ ->
                            val viewModel = activity.viewModel
                            // The listener captures this state's participant. The work runs in
                            // viewModelScope, so it is tied to the view model's lifetime rather
                            // than the button's, and failures go through launchSafe with an
                            // ActiveErrorHandler.
                            viewModel.viewModelScope.launchSafe(ActiveErrorHandler(viewModel)) {
                                unblockUser(viewModel, it.participant)
                            }
                        }
                    activity.findViewById<MaterialButton>(R.id.btnBlockedInputSupport)
                        .setOnClickListener(
                            ChatClickListener(activity, 2),
                        )
                    // show actions container
                    activity.findViewById<LinearLayout>(R.id.containerBlockedInput).visibility =
                        View.VISIBLE
                }

                is ChatViewModel.ChatState.BlockedByOtherParticipant -> {
                    activity.showContent()
                    // hide input
                    activity.findViewById<MessageInput>(R.id.messageInputConversation).visibility =
                        View.GONE
                    // set infos
                    activity.findViewById<TextView>(R.id.tvBlockedByOtherParticipant).visibility =
                        View.VISIBLE
                    // The participant's first name is passed as the format argument of the
                    // blocked-by text.
                    activity.findViewById<TextView>(R.id.tvBlockedByOtherParticipant).text =
                        activity.getString(
                            R.string.messenger_chat_blocked_by_other_participant,
                            it.participant.firstName,
                        )
                }
            }
        }
    }

    /**
     * Null is ignored. True shows a new loading dialog under a fixed tag, and false looks that tag
     * up and dismisses what it finds. Two true values in a row add two dialogs, while one false
     * dismisses only the fragment the lookup returns.
     */
    private fun onChangedIsConversationBlocking(b: Boolean?) {
        // Manage loading dialog
        if (b != null) {
            if (b) { // we block conversation
                LoadingDialogFragment().show(activity.supportFragmentManager, "tagdialogloadingblocking")
            } else {// we stop blocking conversation
                (activity.supportFragmentManager.findFragmentByTag("tagdialogloadingblocking") as DialogFragment?)?.dismiss()
            }
        }
    }

    /**
     * The positive continue button has no listener, so it only closes the dialog. Only the
     * negative leave button runs BlockUserConfirmListener.
     */
    private fun onChangedNavigateToBlockUserConfirm(v: Void?) {
        MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
            .setTitle(R.string.warning)
            .setMessage(R.string.messenger_chat_blocked_users_dialog_body)
            .setPositiveButton(R.string.messenger_chat_blocked_users_dialog_btn_continue, null)
            .setNegativeButton(
                R.string.messenger_chat_infos_leave,
                BlockUserConfirmListener(activity),
            )
            .show()
    }

    private fun onChangedSnackbarLongTextRes(n: Int?) {
        // The Int is used as a string resource id for the activity's error snackbar, and null
        // shows nothing.
        n?.let { activity.showErrorSnackbar(it) }
    }

    private fun onChangedNavigateToAlbum(v: Void?) {
        // Kind 4 only finishes the activity; no other screen is started from here.
        activity.finish()
    }

    private fun onChangedSenderId(senderId: String?) {
        // sender id known: build the messages adapter
        senderId?.let {
            // Text and image messages use ChatKit's built-in configs with custom layouts.
            val holdersConfig = MessageHolders().setIncomingTextConfig(
                CustomIncomingTextMessageViewHolder::class.java,
                R.layout.custom_incoming_msg_text,
            ).setOutcomingTextConfig(
                MessageHolders.OutcomingTextMessageViewHolder::class.java,
                R.layout.custom_outgoing_msg_text,
            ).setIncomingImageConfig(
                IncomingImageHolder::class.java,
                R.layout.custom_incoming_msg_image,
            ).setOutcomingImageConfig(
                OutgoingImageHolder::class.java,
                R.layout.custom_outgoing_msg_image,
            )

            // One MessageTypeChecker serves both custom content types. A message uses the video or
            // system holders only when the checker reports the byte id registered below for it.
            val typeChecker = MessageTypeChecker()

            holdersConfig.registerContentType(
                10.toByte(),
                IncomingVideoHolder::class.java,
                R.layout.custom_incoming_msg_video,
                OutgoingVideoHolder::class.java,
                R.layout.custom_outgoing_msg_video,
                typeChecker,
            )

            // System messages use the same holder and layout on both sides, so incoming and
            // outgoing system messages look alike.
            holdersConfig.registerContentType(
                11.toByte(),
                SystemMessageHolder::class.java,
                R.layout.custom_msg_system,
                SystemMessageHolder::class.java,
                R.layout.custom_msg_system,
                typeChecker,
            )

            // The sender id lets the adapter tell outgoing messages from incoming ones. Each new
            // sender id builds a fresh adapter, which replaces the previous one and its items.
            val adapter = MessagesListAdapter<IMessage>(
                it,
                holdersConfig,
                null,
            )

            // set behaviors
            adapter.unselectAllItems()
            // All three adapter listeners come from one class and are told apart by the kind
            // passed in.
            adapter.enableSelectionMode(ChatAdapterListeners(activity, 0))
            adapter.setLoadMoreListener(ChatAdapterListeners(activity, 1))
            adapter.setOnMessageClickListener(ChatAdapterListeners(activity, 2))

            // attach adapter
            activity.findViewById<MessagesList>(R.id.messagesList).setAdapter(adapter)
            // The activity itself receives send, typing and attachment events from the input.
            activity.findViewById<MessageInput>(R.id.messageInputConversation).setInputListener(
                activity,
            ) // on send listener
            activity.findViewById<MessageInput>(R.id.messageInputConversation)
                .setTypingListener(activity) // is typing listener
            // After wiring, the view model's current messages are replayed with addToStart one by
            // one. Each one lands at the start, so the last element of the list ends up at the
            // start of the adapter.
            activity.findViewById<MessageInput>(R.id.messageInputConversation)
                .setAttachmentsListener(activity)

            // add messages to adapter
            activity.viewModel.getMessages()?.toTypedArray().orEmpty()
                .forEach {
                    (
                        activity.findViewById<MessagesList>(R.id.messagesList)
                            .getAdapter() as MessagesListAdapter<IMessage>
                        )
                        .addToStart(
                            it,
                            true,
                        )
                }
        }
    }

    /**
     * A pushed message goes to the start of the list, the same end the replay fills, and the list
     * scrolls to it.
     */
    private fun onChangedMessagePush(t: ChatChatMessage?) {
        // new message push add it to adapter
        t?.let {
            (
                activity.findViewById<MessagesList>(R.id.messagesList).getAdapter() as MessagesListAdapter<IMessage>
                )
                .addToStart(
                    it,
                    true,
                )
        }
    }

    /**
     * The Boolean in the page says whether the page's messages may already be in the adapter.
     */
    private fun onChangedMessagesPage(page: Pair<List<ChatChatMessage>, Boolean>?) {
        // new page of message loaded
        page?.let {
            // delete old copies of the page's messages
            val messagesP = (
                activity.findViewById<MessagesList>(R.id.messagesList).getAdapter() as MessagesListAdapter<IMessage>
                )
            // With true, for a page of 20 messages, any of those 20 already shown are deleted
            // first and then all 20 are appended, so a re-delivered page shows no duplicates. With
            // false, the 20 are appended directly.
            if (it.second) {
                messagesP.delete(it.first)
            }
            val adapter = activity.findViewById<MessagesList>(R.id.messagesList)
                .getAdapter() as MessagesListAdapter<IMessage>
            // addToEnd puts the page at the far end from pushed messages, and passing false keeps
            // the page's own order.
            adapter.addToEnd(it.first, false)
        }
    }

    private fun onChangedMessageRemoved(t: ChatChatMessage?) {
        // a message has been removed
        t?.let {
            val adapter = activity.findViewById<MessagesList>(R.id.messagesList)
                .getAdapter() as MessagesListAdapter<IMessage>
            // Removal goes through the adapter currently attached, so it only affects messages
            // added since the last sender id rebuilt the adapter.
            adapter.delete(it)
        }
    }

    private fun onChangedTyping(l: List<ConversationParticipant>?) {
        // typing update
        l?.let {
            // An empty list makes the typing line INVISIBLE rather than GONE, so it keeps its
            // space and the layout does not shift.
            if (it.isEmpty()) {
                activity.findViewById<TextView>(R.id.tvIsTyping).visibility = View.INVISIBLE
            } else {
                activity.findViewById<TextView>(R.id.tvIsTyping).visibility = View.VISIBLE

                // The default separator joins the first names, for example "Alice" and "Bob"
                // become "Alice, Bob".
                val allNames = it.joinToString(
                    transform = { p -> p.firstName },
                )

                // A single typer gets the singular string. Two or more get the multiple string
                // with the same joined names.
                activity.findViewById<TextView>(R.id.tvIsTyping).text = if ((it.size) == 1) {
                    activity.getString(
                        R.string.messenger_chat_is_typing,
                        allNames,
                    )
                } else {
                    activity.getString(
                        R.string.messenger_chat_is_typing_multiple,
                        allNames,
                    )
                }
            }
        }
    }

    private fun onChangedTitle(title: String?) {
        // Update current view title
        if (title != null) {
            // A null title leaves the current title unchanged.
            activity.findViewById<TextView>(R.id.tvTitle).text = title
        }
    }

    private fun onChangedIsConversationBelongsToMe(i: Boolean?) {
        // Disable / enable infos button
        if (i != null) {
            // Visibility and clickability are set together so a hidden button cannot receive taps.
            // INVISIBLE keeps the button's space in the header.
            if (i) {
                // Enable and show infos button
                activity.findViewById<ImageView>(R.id.ibInfos).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.ibInfos).isClickable = true
            } else {
                // Disable and hide infos button
                activity.findViewById<ImageView>(R.id.ibInfos).visibility = View.INVISIBLE
                activity.findViewById<ImageView>(R.id.ibInfos).isClickable = false
            }
        }
    }

    private fun onChangedIndefiniteSnackbarTextRes(textRes: Int?) {
        // show a snackbar until the livedata is cleared
        if (textRes != null) {
            // The snackbar is anchored to the activity's content view and stays until it is
            // dismissed explicitly.
            val snackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),
                textRes,
                Snackbar.LENGTH_INDEFINITE,
            )
            snackbar.show()
            // Keeping the reference on the activity lets a later null emission dismiss it. A
            // second non-null value replaces this reference without dismissing the snackbar
            // already shown.
            activity.indefiniteSnackbar = snackbar
        } else {
            // With no stored snackbar the safe call does nothing, and clearing the field makes a
            // repeated null harmless.
            activity.indefiniteSnackbar?.dismiss()
            activity.indefiniteSnackbar = null
        }
    }
}
