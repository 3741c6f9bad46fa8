/*
 * Backs a chat screen: it holds the current conversation mode and exposes LiveData and one-shot
 * events that the UI observes. openConversation drives everything else, launching coroutines that
 * keep the conversation details, the typing participants, the messages and the block state up to
 * date. The user's own block list and, in a two-person chat, the other person's list both write
 * into duoBlockInfos, and refreshBlockState turns the pair into uiState. sendImage works only
 * while uiState is Idle, so a block or an initialization error stops sending. The exception
 * handlers reset progress or state, pick an error string and report every failure except a
 * SilentException to Crashlytics.
 */
package app.messenger.chat

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.SingleLiveEvent
import app.ui.util.asLocalBitmap
import app.ui.util.launchSafe
import app.conversation.ConversationInformations
import app.conversation.ConversationParticipant
import app.conversation.ConversationRepository
import app.conversation.ConversationRequest
import app.calendar.Contact
import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.SilentException
import com.ixvelor.sdk.messenger.utils.BlockedByUserException
import data.repository.AuthTokenStore
import data.repository.RatingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import messenger.MessageFactory
import messenger.MessageImage
import messenger.MessageItem
import messenger.MessageRequest
import messenger.MessageSystem
import messenger.MessageText
import messenger.MessagesDataSource
import messenger.VideoMessage
import participants.ParticipantRepository

class ChatViewModel(
        val authTokenStore: AuthTokenStore,
        val conversationDataSource: ConversationRepository,
        val messagesDataSource: MessagesDataSource,
        val contactDataSource: RatingRepository,
        val participantDataSource: ParticipantRepository,
        val messageConverter: MessageFactory
) : ViewModel() {

    /**
     * Set only by openConversation in this class; the two getters below check isInitialized, but
     * sendImage reads it directly, so openConversation must run before an image is sent.
     */
    lateinit var mode: ConversationMode
    var sendFlow: Job? = null
    var conversationFlow: Job? = null
    /**
     * Idle is the only value that lets sendImage go ahead; refreshBlockState and
     * handleInitializeExceptions replace it.
     */
    val uiState = MutableLiveData<ChatState>(ChatState.Idle)
    val title = MutableLiveData<String>()
    val sentMessage = SingleLiveEvent<ChatMessage>()
    val messagesUpdate = SingleLiveEvent<Pair<List<ChatMessage>, Boolean>>()
    val failedMessage = SingleLiveEvent<ChatMessage>()
    val participants = MutableLiveData<List<ConversationParticipant>>()

    /**
     * Holds the conversation id, not a participant id; openConversation sets it.
     */
    val participantId = MutableLiveData<String>()
    /**
     * Receives the conversation name from each update emitted by observeConversation.
     */
    val participantName = MutableLiveData<String>()
    val isSending = MutableLiveData(false)
    /**
     * A string resource id for the loading text, or null to hide it; every error handler except
     * the silent one and the init one clears it.
     */
    val progressMessage = MutableLiveData<Int?>(null)
    val isReceiving = MutableLiveData(false)
    val navigateBack = SingleLiveEvent<Void>()
    val errorMessageRes = SingleLiveEvent<Int>()
    val navigateToSettings = SingleLiveEvent<Void>()
    val attachments: MutableList<Contact> = ArrayList()
    // The contacts, as the informations screen reads them.
    val contacts: MutableList<Contact> get() = attachments
    // A page of messages put back in place after an older message arrived.
    val reloadedMessages get() = messagesUpdate
    var lastMessageReceivedFlowCoroutine: Job? = null

    // Cancels the given job, waits for it to finish and hides the loading message.
    suspend fun cancelDelayedLoadingJob(job: Job) {
        // Waiting for the job to finish before clearing means the job cannot put the loading text
        // back after it has been hidden.
        job.cancelAndJoin()
        progressMessage.value = null
    }

    /**
     * Written by the two block-list collectors in openConversation and read only by
     * refreshBlockState.
     */
    private val duoBlockInfos: DuoBlockInfos = DuoBlockInfos()

    /**
     * Blocking someone yourself outranks being blocked: if both fields are set, the state is
     * BlockedUser; if neither is set, any earlier state, even Error, becomes Idle again.
     */
    private fun refreshBlockState() {
        val blockedParticipant = duoBlockInfos.blockedParticipant
        if (blockedParticipant == null) {
            val blockingParticipant = duoBlockInfos.blockingParticipant
            if (blockingParticipant == null) {
                uiState.value = ChatState.Idle
            } else {
                uiState.value = ChatState.BlockedByOtherParticipant(blockingParticipant)
            }
        } else {
            uiState.value = ChatState.BlockedUser(blockedParticipant)
        }
    }

    /**
     * Creates the conversation with the current user id and the first message, then opens the
     * result so all observers start; failures propagate to the caller.
     */
    suspend fun createConversationAndSend(request: ConversationRequest, message: MessageRequest) {
        val informations = conversationDataSource.createConversation(
                request,
                authTokenStore.getUserId(),
                message
        )
        openConversation(informations)
    }

    // Resolves the other participant of a duo conversation off the main thread.
    suspend fun runInBackground(): ConversationParticipant =
        withContext(Dispatchers.Default) { getOtherParticipant() }

    private suspend fun getOtherParticipant(): ConversationParticipant {
        // Throws IllegalStateException unless the conversation has exactly two participants, which
        // also covers mode being unset or in Creation.
        check(isDuoConversation()) { "conversation is not a duo conversation" }
        val userId = authTokenStore.getUserId()
        val otherParticipant = getConversationInformations()?.participants?.firstOrNull {
            it.participantId != userId
        }
        // Only fails when every participant has the current user's id.
        return checkNotNull(otherParticipant) { "Cannot find other participant among participants" }
    }

    /**
     * Used for message observation: hides the loading text, clears the receiving flag and shows
     * the general error.
     */
    fun handleExceptionsActive(t: Throwable) {
        progressMessage.value = null

        isReceiving.value = false
        errorMessageRes.value = R.string.error_general
        if (t !is SilentException) {
            Firebase.crashlytics.recordException(t)
        }
    }

    fun handleExceptionsSilent(t: Throwable) {
        if (t !is SilentException) {
            Firebase.crashlytics.recordException(t)
        }
    }

    /**
     * Setting Error also stops sendImage, whose guard requires Idle.
     */
    fun handleInitializeExceptions(t: Throwable) {
        uiState.value = ChatState.Error
        if (t !is SilentException) {
            Firebase.crashlytics.recordException(t)
        }
    }

    /**
     * A BlockedByUserException shows the blocked-send text; any other error, such as a failed
     * upload, shows the generic send error.
     */
    fun handleSendMessageExceptions(t: Throwable) {
        progressMessage.value = null
        if (t is BlockedByUserException) {
            errorMessageRes.value = R.string.messenger_chat_error_send_blocked
        } else {
            errorMessageRes.value = R.string.messenger_chat_error_send
        }
        if (t !is SilentException) {
            Firebase.crashlytics.recordException(t)
        }
    }

    suspend fun convertMessage(message: MessageItem): ChatMessage {
        val userId = authTokenStore.getUserId()
        // System messages are marked as the user's own when the sender id equals the current user
        // id. Any other message type throws, which ends message collection through
        // handleExceptionsActive.
        return when (message) {
            is MessageText -> AdapterMessageText(message, AdapterUser(message.sender))
            is MessageImage -> AdapterMessageImage(message, AdapterUser(message.sender))
            is VideoMessage -> AdapterMessageVideo(message, AdapterUser(message.sender))
            is MessageSystem -> AdapterMessageSystem(
                    message,
                    AdapterUser(message.sender),
                    message.sender.id == userId
            )
            else -> throw IllegalArgumentException("Unknown message type")
        }
    }

    /**
     * Returns null before a conversation is opened and in Creation mode, which also makes
     * isDuoConversation false.
     */
    fun getConversationInformations(): ConversationInformations? =
        if (::mode.isInitialized) (mode as? ConversationMode.Existing)?.informations else null

    fun getMessages(): MutableList<ChatMessage>? =
        if (::mode.isInitialized) (mode as? ConversationMode.Existing)?.messages else null

    fun openConversation(informations: ConversationInformations) {
        // Every call starts with a fresh empty message list.
        mode = ConversationMode.Existing(informations, arrayListOf())
        isSending.value = true
        participantId.value = informations.conversationId
        val conversationId = informations.conversationId
        viewModelScope.launchSafe(::handleInitializeExceptions) {
            val userId = authTokenStore.getUserId()
            conversationDataSource.observeConversation(conversationId).collect { updated ->
                (mode as? ConversationMode.Existing)?.informations = updated
                participantName.value = updated.name
                // The other participants who are typing.
                participants.value = updated.participants.filter { it.isTyping && it.participantId != userId }
            }
        }
        viewModelScope.launchSafe(::handleExceptionsActive) {
            // Any failure while observing messages reaches handleExceptionsActive and shows the
            // general error.
            ObserveMessagesCoroutine(this@ChatViewModel, conversationId)()
        }
        viewModelScope.launchSafe(::handleExceptionsSilent) {
            participantDataSource.observeBlockedUsers(authTokenStore.getUserId()).collect { blockedIds ->
                duoBlockInfos.blockedParticipant = getConversationInformations()?.participants?.firstOrNull {
                    it.participantId in blockedIds
                }
                refreshBlockState()
            }
        }
        // Evaluated once, against the informations passed in; a chat with three participants never
        // gets this reverse-block observer.
        if (isDuoConversation()) {
            viewModelScope.launchSafe(::handleExceptionsSilent) {
                val otherParticipant = runInBackground()
                val userId = authTokenStore.getUserId()
                // Watches the other person's block list; if it contains the current user, that
                // person becomes the blocking participant, and the field is cleared again once
                // they unblock.
                participantDataSource.observeBlockedUsers(otherParticipant.participantId).collect { blockedIds ->
                    val isBlocked = userId in blockedIds
                    duoBlockInfos.blockingParticipant = if (isBlocked) otherParticipant else null
                    refreshBlockState()
                }
            }
        }
    }

    /**
     * A null participant list compares as null == 2, which is false.
     */
    fun isDuoConversation(): Boolean = getConversationInformations()?.participants?.size == 2

    data class DuoBlockInfos(var blockedParticipant: ConversationParticipant? = null,
                             var blockingParticipant: ConversationParticipant? = null)

    fun sendImage(uri: Uri, contentResolver: ContentResolver) {
        viewModelScope.launchSafe(::handleSendMessageExceptions) {
            // Quietly ignores the request while blocked, in error or loading, with no error shown.
            if (uiState.value != ChatState.Idle) return@launchSafe
            // The local copy of mode lets the when branches smart-cast a var property.
            when (val mode = mode) {
                is ConversationMode.Existing -> {
                    progressMessage.value = R.string.messenger_chat_loading_send
                    // The sender is the current user.
                    val participant = GetCurrentParticipantCoroutine(this@ChatViewModel).resume()

                    val conversationId = mode.informations.conversationId

                    // The bitmap must be uploaded before the message is sent, because sendImage
                    // needs the uri that uploadImage returns.
                    val bitmap = uri.asLocalBitmap(contentResolver)

                    val genericUri = messagesDataSource.uploadImage(
                            conversationId,
                            participant,
                            bitmap
                    )
                    messagesDataSource.sendImage(
                            mode.informations.conversationId, participant, genericUri)
                    // Cleared here only on success; on failure handleSendMessageExceptions clears
                    // it.
                    progressMessage.value = null
                }

                is ConversationMode.Creation -> {
                    throw NotImplementedError("Creating a conversation from an image yet to do")
                }

            }

        }
    }

    sealed class ChatState {
        object Idle : ChatState()
        object Loading : ChatState()
        object Error : ChatState()
        data class BlockedByOtherParticipant(val participant: ConversationParticipant) : ChatState()
        data class BlockedUser(val participant: ConversationParticipant) : ChatState()
    }

    sealed class ConversationMode {
        data class Creation(val conversationToBeCreated: ConversationRequest) : ConversationMode()
        /**
         * informations is a var because the conversation observer replaces it on each update;
         * messages is a mutable list that getMessages exposes.
         */
        data class Existing(var informations: ConversationInformations, val messages: MutableList<ChatMessage>) : ConversationMode()
    }

}
