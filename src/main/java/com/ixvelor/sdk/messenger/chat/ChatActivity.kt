/*
 * Runs one chat conversation screen: chatkit's MessageInput callbacks and two buttons drive a
 * ChatViewModel, whose LiveData fields are rendered by ChatObserver instances told apart by an
 * integer kind. Each view-model call is launched in viewModelScope through launchSafe, with an
 * error handler picked per action and built on the view model. On first creation the conversation
 * is loaded either by id or from a ConversationRequest. Images come through
 * ChooseImageSourceDialog from the gallery (request 10) or from the camera writing into a
 * TemporaryFileFactory file (request 11), and onActivityResult hands the resulting Uri to
 * sendImage.
 */
package com.ixvelor.sdk.messenger.chat

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.calendar.sheet.ChooseImageSourceDialog
import app.conversation.ConversationRequest
import app.messenger.MessengerViewModelFactory
import app.messenger.chat.ActiveErrorHandler
import app.messenger.chat.ChatClickListener
import app.messenger.chat.ChatObserver
import app.messenger.chat.ChatViewModel
import app.messenger.chat.InitializeConversationCoroutine
import app.messenger.chat.InitializeCoroutine
import app.messenger.chat.InitializeExceptionHandler
import app.messenger.chat.InitializeExceptionHandlerRef
import app.messenger.chat.OnLoadMoreLambda
import app.messenger.chat.SendMessageErrorHandler
import app.messenger.chat.SilentErrorHandler
import app.messenger.chat.SupportSubjectObserver
import app.messenger.chat.sendMessage
import app.messenger.chat.setIsTyping
import app.ui.util.dpToPx
import app.ui.util.captureImage
import app.ui.util.launchSafe
import app.ui.util.pickImage
import util.ResultUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.files.TemporaryFileFactory
import com.ixvelor.sdk.corev2.utils.SilentException
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import java.io.File
import java.io.IOException
import javax.inject.Inject

class ChatActivity : AppCompatActivity(), MessageInput.InputListener, MessageInput.TypingListener, MessageInput.AttachmentsListener {

    /**
     * Must be set before viewModel is first read; onCreate calls ResultUtils.inject before it
     * reads the view model.
     */
    @Inject
    lateinit var vmFactory: MessengerViewModelFactory
    /**
     * The viewModels delegate is lazy, so the factory is only read on first access.
     */
    val viewModel by viewModels<ChatViewModel> { vmFactory }
    private var clipboardManager: ClipboardManager? = null

    var indefiniteSnackbar: Snackbar? = null
    /**
     * Set in onCreate from a string resource; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportSubject: String

    /**
     * Built during property initialization with the activity as both context and lifecycle owner;
     * the context is only used later, inside createTemporaryFile. EAGER means each new camera file
     * deletes the previous one, and all of them go when the activity is destroyed.
     */
    private val fileFactory = TemporaryFileFactory(
        TemporaryFileFactory.LoadMode.EAGER,
        this,
        this
    )
    /**
     * Kept in the saved state, because the camera app writes into it and the activity may be
     * recreated before the result comes back.
     */
    private var cameraFile: File? = null
    private var savedName: String? = null

    /**
     * Typing updates go through SilentErrorHandler, unlike loading and sending, which use their
     * own handlers.
     */
    override fun onStartTyping() {
        viewModel.viewModelScope.launchSafe(SilentErrorHandler(viewModel)) { setIsTyping(viewModel, true) }
    }

    override fun onStopTyping() {
        viewModel.viewModelScope.launchSafe(SilentErrorHandler(viewModel)) { setIsTyping(viewModel, false) }
    }

    /**
     * Loads the page of messages older than the oldest one shown.
     */
    fun onLoadMore() {
        // Errors are routed to ActiveErrorHandler, not the silent handler used for typing.
        viewModel.viewModelScope.launchSafe(ActiveErrorHandler(viewModel)) { OnLoadMoreLambda(viewModel).onLoadMore() }
    }

    override fun onAddAttachments() {
        // The dialog's callbacks are not set here; onAttachFragment installs them when it
        // attaches.
        ChooseImageSourceDialog().show(supportFragmentManager, null)
    }

    /**
     * This also runs when a restored dialog is attached after recreation, so the lambdas, which
     * are not saved, are set again.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ChooseImageSourceDialog) {
            // Request code 10 is the one onActivityResult reads as a gallery pick.
            fragment.onGallerySelected = {
                pickImage(requestCode = 10, onActivityNotFound = { showErrorSnackbar(R.string.error_general) })
                fragment.dismiss()
            }
            fragment.onCameraSelected = {
                try {
                    // The new file goes under the Pictures folder of the app's external files;
                    // EAGER mode first deletes the file from any earlier capture.
                    cameraFile = fileFactory.createTemporaryFile(Environment.DIRECTORY_PICTURES, ".jpg")
                    // Request code 11 is read back in onActivityResult, which reuses cameraFile
                    // instead of the returned intent.
                    captureImage(requestCode = 11, output = cameraFile, onActivityNotFound = {showErrorSnackbar(R.string.error_general)})
                } catch (e: IOException) {
                    // Only an IOException is caught, such as createTempFile failing; other
                    // exceptions propagate.
                    showErrorSnackbar(R.string.error_general)
                    val th: Throwable = e
                    if (th !is SilentException) {
                        Firebase.crashlytics.recordException(th)
                    }
                } finally {
                    // The dialog closes whether or not the camera could be started.
                    fragment.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else, so that a camera result arriving after recreation still
        // finds its file.
        cameraFile = savedInstanceState?.getString(STATE_CAMERA_FILE)?.let { File(it) }
        setContentView(R.layout.activity_chat)
        supportSubject = getString(R.string.contact_support_subject)
        ResultUtils.inject(this)

        // A missing title extra shows an empty title.
        findViewById<TextView>(R.id.tvTitle).text = this.intent?.getStringExtra(ARG_TITLE) ?: ""

        (findViewById<MessageInput>(R.id.messageInputConversation).background as? ColorDrawable)
            ?.let { this.window?.navigationBarColor = it.color }

        // Padding.
        val padding = dpToPx(5, this@ChatActivity)
        // Sets the text field's left and right padding to 5 dp and keeps its top and bottom
        // padding.
        findViewById<MessageInput>(R.id.messageInputConversation).findViewById<EditText>(R.id.messageInput).let {
            it.setPadding(padding, it.paddingTop, padding, it.paddingBottom)
        }

        // For a "messages" action the id is the text before the first '/' of the "channel" extra,
        // so "abc/xyz" gives "abc". A channel without '/' gives the whole string, and split always
        // returns at least one element, so first() does not throw.
        val conversationId = when {
            this.intent?.action == "messages" -> this.intent?.getStringExtra("channel")?.split('/')?.first()
            else -> this.intent?.getStringExtra(ARG_CONVERSATION_ID)
        }

        // Only used when no conversation id is found.
        val conversationToBeCreated =
            this.intent?.getParcelableExtra<ConversationRequest>(ARG_CONVERSATION_TO_BE_CREATED)

        this.clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Each LiveData is shown by the ChatObserver of its kind. Null emissions are ignored.
        viewModel.uiState.observe(this, ChatObserver(this, 0))
        // The title LiveData carries the user id, the sender id of the message list.
        viewModel.title.observe(this, ChatObserver(this, 5))
        viewModel.sentMessage.observe(this, ChatObserver(this, 6))
        viewModel.messagesUpdate.observe(this, ChatObserver(this, 7))
        viewModel.failedMessage.observe(this, ChatObserver(this, 8))
        viewModel.participants.observe(this, ChatObserver(this, 9))
        // This observer is a shared instance, not a new one tied to this activity.
        viewModel.participantId.observe(this, SupportSubjectObserver.instance)
        viewModel.participantName.observe(this, ChatObserver(this, 10))
        viewModel.isSending.observe(this, ChatObserver(this, 11))
        viewModel.progressMessage.observe(this, ChatObserver(this, 12))

        viewModel.isReceiving.observe(this, ChatObserver(this, 1))
        viewModel.navigateBack.observe(this, ChatObserver(this, 2))
        viewModel.errorMessageRes.observe(this, ChatObserver(this, 3))
        // Set once the user has left the conversation.
        viewModel.navigateToSettings.observe(this, ChatObserver(this, 4))

        // Initialization runs only on first creation; after recreation the retained view model
        // already holds the conversation. An id wins over a ConversationRequest, and having
        // neither throws, so the activity fails to start.
        if (savedInstanceState == null) {
            if (conversationId != null) {
                viewModel.viewModelScope.launchSafe(InitializeExceptionHandler(viewModel)) {
                    InitializeCoroutine(viewModel, conversationId).resume()
                }
            } else if (conversationToBeCreated != null) {
                viewModel.viewModelScope.launchSafe(InitializeExceptionHandlerRef(viewModel)) {
                    InitializeConversationCoroutine(viewModel, conversationToBeCreated).resume()
                }
            } else {
                throw IllegalArgumentException("Please use buildIntent()")
            }
        }

        // Buttons
        findViewById<ImageView>(R.id.ibInfos).setOnClickListener(ChatClickListener(this, 0))
        findViewById<ImageView>(R.id.ibBack).setOnClickListener(ChatClickListener(this, 1))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as an absolute path only when a capture file exists.
        cameraFile?.let { outState.putString(STATE_CAMERA_FILE, it.absolutePath) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful pick with no intent or no Uri is ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->
                viewModel.sendImage(uri, contentResolver)
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            cameraFile?.let { file ->
                val uri = Uri.fromFile(file)
                viewModel.sendImage(uri, contentResolver)
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // A successful request 12 finishes the screen only when the "resultargaction" extra is
            // "leave"; other values do nothing. Failed or cancelled results of 10, 11 and 12 go to
            // the superclass.
            when (data?.getStringExtra("resultargaction")) {
                "leave" -> finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * chatkit's MessageInput clears the field only when this returns true, so rejected text stays
     * for editing.
     */
    override fun onSubmit(input: CharSequence?): Boolean {
        if (input != null && !input.isBlank()) {
            // Up to 500 characters are sent; 501 or more shows an error. Null and blank input,
            // such as "   ", return false with no message.
            if (input.length > 500) {
                showErrorSnackbar(R.string.messenger_chat_error_send_too_many_characters)
                return false
            }

            // Returns true before the send finishes; a failure is handled by
            // SendMessageErrorHandler, not by this return value.
            viewModel.viewModelScope.launchSafe(SendMessageErrorHandler(viewModel)) { sendMessage(viewModel, input.toString()) }

            return true
        } else {
            return false
        }
    }

    /**
     * Hides the loading and blocked-input views and shows the list and input; the typing label
     * becomes INVISIBLE, so it keeps its space in the layout.
     */
    fun showContent() {
        findViewById<ConstraintLayout>(R.id.layoutLoading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.containerBlockedInput).visibility = View.GONE
        findViewById<TextView>(R.id.tvBlockedByOtherParticipant).visibility = View.GONE
        findViewById<MessagesList>(R.id.messagesList).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvIsTyping).visibility = View.INVISIBLE
        findViewById<MessageInput>(R.id.messageInputConversation).visibility = View.VISIBLE
    }

    fun showErrorSnackbar(@StringRes messageRes: Int) {
        // A short snackbar anchored to the window's content root.
        Snackbar.make(findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The id of the conversation on screen; a push message of that conversation is not shown.
         */
        @JvmField
        var logTag: String? = null

        private const val ARG_TITLE = "argtitle"
        private const val ARG_CONVERSATION_ID = "argconvid"
        private const val ARG_CONVERSATION_TO_BE_CREATED = "argconvtobecreated"
        /**
         * Saved-state key for the absolute path of the camera file.
         */
        private const val STATE_CAMERA_FILE = "statecamerafile"

        /**
         * Sets only the title and the conversation request, never a conversation id, so passing a
         * null request makes onCreate throw on first creation.
         */
        fun createIntent(
            context: Context?,
            title: String?,
            conversationToBeCreated: ConversationRequest?
        ): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(ARG_TITLE, title)
            intent.putExtra(ARG_CONVERSATION_TO_BE_CREATED, conversationToBeCreated)
            return intent
        }
    }
}
