/*
 * Holds the state of a chat information screen as LiveData for a UI to observe: the conversation
 * name, push setting, a loading message resource id, a progress flag and one-shot dismiss and
 * leave events. Work is launched in viewModelScope through launchSafe with an error handler.
 * handleExceptionsActive is the shared recovery path: it clears progress state, fires dismissEvent
 * and reports errors. informations must be assigned (InitializeSuspendAction does this) before any
 * method or action that reads it.
 */
package app.chat.info

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversation.ConversationInformations
import app.conversation.ConversationParticipant
import app.conversation.ConversationRepository
import app.ui.util.SingleLiveEvent
import app.ui.util.asLocalBitmap
import app.ui.util.launchSafe
import app.ui.util.CrashReporter
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.AuthTokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import messenger.MessagesDataSource

class ChatInformationsViewModel(
    val conversationDataSource: ConversationRepository,
    val messagesDataSource: MessagesDataSource,
    val stateDataSource: AuthTokenStore
) : ViewModel() {
    val dismissEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val leaveEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so
     * getCurrentConversationParticipant and every action using conversationId depend on
     * initialization having run first.
     */
    lateinit var informations: ConversationInformations

    val pushEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var imageJob: Job? = null
    var renameJob: Job? = null
    var pushNotifJob: Job? = null
    val conversationName: MutableLiveData<String> = MutableLiveData()
    /**
     * String resource id of the message to show while an operation runs; null clears it.
     */
    val loadingMessage: MutableLiveData<Int?> = MutableLiveData<Int?>()
    val leavingInProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Runs on Dispatchers.Default and returns the participant whose participantId equals the
     * stored user id; if no participant matches, it throws IllegalStateException to the calling
     * coroutine.
     */
    suspend fun getCurrentConversationParticipant(): ConversationParticipant {
        return withContext(Dispatchers.Default) {
            val id = stateDataSource.getUserId()
            informations.participants.find { it.participantId == id }
                ?: throw IllegalStateException("Current user cannot be found among conversation participants")
        }
    }

    /**
     * Called for any failure: it clears both progress values and fires dismissEvent, and sends the
     * throwable to CrashReporter only when it is not a SilentException.
     */
    fun handleExceptionsActive(throwable: Throwable) {
        leavingInProgress.value = false
        loadingMessage.value = null
        dismissEvent.value = null
        if (throwable !is SilentException) {
            CrashReporter.recordException(throwable)
        }
    }

    /**
     * Shows the upload message, decodes the uri into a bitmap, uploads it for this conversation
     * and passes the returned url as a string to updateParticipant. loadingMessage is cleared here
     * only on success; otherwise handleExceptionsActive clears it.
     */
    fun onChangeConversationImage(uri: Uri, resolver: ContentResolver) {
        viewModelScope.launchSafe(ImageChangeErrorHandler(this)) {
            loadingMessage.value = R.string.messenger_chat_infos_send_image_in_progress
            val participant = getCurrentConversationParticipant()
            val id = informations.conversationId
            val url = messagesDataSource.uploadImage(id, participant, uri.asLocalBitmap(resolver))
            conversationDataSource.updateParticipant(informations.conversationId, url.toString(), participant)
            loadingMessage.value = null
        }
    }

    /**
     * Adapts handleExceptionsActive to the (Throwable) -> Unit form that launchSafe takes.
     */
    class ImageChangeErrorHandler(private val viewModel: ChatInformationsViewModel) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            viewModel.handleExceptionsActive(throwable)
        }
    }
}
