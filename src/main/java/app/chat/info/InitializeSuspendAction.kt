/*
 * Must run before the other actions. It stores the conversation in the view model, publishes its
 * name and sets pushEnabled from the current user's participant entry.
 */
package app.chat.info

import app.conversation.ConversationInformations

class InitializeSuspendAction(
    private val viewModel: ChatInformationsViewModel,
    private val informations: ConversationInformations
) {
    suspend fun run() {
        viewModel.informations = informations
        viewModel.conversationName.value = informations.name
        // If the user is not among the participants, this throws after informations and the name
        // have already been set.
        viewModel.pushEnabled.value = viewModel.getCurrentConversationParticipant().pushNotifEnabled
    }
}
