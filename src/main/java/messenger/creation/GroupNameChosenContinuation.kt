package messenger.creation

import app.conversation.ConversationRequest
import messenger.MessageSender

import kotlinx.coroutines.CoroutineScope

class GroupNameChosenContinuation(
    private val groupName: String,
    private val viewModel: ConversationCreationViewModel
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val chosenGroupName: String = groupName

        // participants are the selected contacts plus the current user
        val participants: List<MessageSender> =
            viewModel.getSelectedContacts()
                .map { contact -> MessageSender(contact.firstName, contact.lastName, contact.id, contact.pictureUrl) }
        // The current user is added after the selected contacts.
        val currentUser: MessageSender = viewModel.loadCurrentUserSender()

        // Participants are collected into a set, so they carry no list order. The flag is true and
        // the third argument is null.
        val result = ConversationRequest(chosenGroupName, true, null, (participants + currentUser).toSet())
        viewModel.createdConversation.value = result
    }
}
