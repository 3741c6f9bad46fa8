package app.messenger.chat

import app.conversation.ConversationParticipant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Called when current user wants to leave conversation.
 */
suspend fun ChatViewModel.LeaveConversationContinuation() {
    // Get client information
    val conversationId = getConversationInformations()?.conversationId ?: return

    // show blocking loader
    isReceiving.setValue(true)

    // The current participant is looked up on the Default dispatcher; the loader stays shown until
    // the update returns.
    val participant: ConversationParticipant = withContext(Dispatchers.Default) {
        GetCurrentParticipantCoroutine(this@LeaveConversationContinuation).resume()
    }

    conversationDataSource.updateParticipantInfo(conversationId, participant)

    isReceiving.setValue(false)

    // notify that the conversation was left
    navigateToSettings.setValue(null)
}
