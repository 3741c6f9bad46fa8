package conversations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.conversation.Conversation
import app.conversation.ConversationRepository
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import conversations.ConversationsAdapter.ConversationItem
import data.repository.AuthTokenStore
import kotlinx.coroutines.Job
import messenger.MessagesDataSource

/**
 * State of the conversations tab: the user's conversations, newest last message first, each with
 * its unread count.
 */
class ConversationsViewModel(
    val authTokenStore: AuthTokenStore,
    val conversationSource: ConversationRepository,
    val messagesSource: MessagesDataSource
) : ViewModel() {

    /**
     * ConversationsObserver tells the states apart by ordinal: list, loading, error, empty.
     */
    enum class UiState { BASE, LOADING, ERROR, NO_CONVERSATIONS }

    val uiState = MutableLiveData<UiState>()
    val conversations = MutableLiveData<List<ConversationItem>>()
    val conversationItems = mutableListOf<ConversationItem>()
    var pendingJob: Job? = null
    var messagesJob: Job? = null

    fun handleExceptions(throwable: Throwable) {
        uiState.value = UiState.ERROR
        if (throwable !is SilentException) Firebase.crashlytics.recordException(throwable)
    }

    /**
     * Unread messages are those after the one the user last read; with none read, all are unread.
     */
    fun toConversationItem(conversation: Conversation, userId: String): ConversationItem {
        val lastReadMessageId = conversation.informations.participants
            .firstOrNull { it.participantId == userId }?.lastReadMessageId
        val lastReadIndex = conversation.messages.indexOfFirst { it.id == lastReadMessageId }
        return ConversationItem(conversation, conversation.messages.size - 1 - lastReadIndex)
    }
}
