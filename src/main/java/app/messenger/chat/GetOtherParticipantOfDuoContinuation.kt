package app.messenger.chat

import app.conversation.ConversationParticipant

/**
 * Gives the other participant in a duo conversation
 */
private class GetOtherParticipantOfDuoContinuation(
    private val viewModel: ChatViewModel
) {
    suspend fun resume(): ConversationParticipant {
        // Delegates to the view model each time; nothing is cached here.
        return viewModel.getOtherParticipantOfDuoConversation()
    }
}
