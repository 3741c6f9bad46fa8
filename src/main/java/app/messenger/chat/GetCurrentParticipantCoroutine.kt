package app.messenger.chat

import app.conversation.ConversationParticipant

/**
 * Gives the current participant of the conversation
 *
 * @throws IllegalStateException if the current user cannot be found among the participants
 */
class GetCurrentParticipantCoroutine(private val viewModel: ChatViewModel) {
    suspend fun resume(): ConversationParticipant {
        val myself =
            viewModel.authTokenStore.getUserId()
        val participants = viewModel.getConversationInformations()?.participants
        val target = participants?.find { it.participantId == myself }
        // A missing conversation or participant list also leaves target null, so this throws
        // rather than returning null.
        check(target != null) { "Cannot find current participant among participants" }
        return target
    }
}
