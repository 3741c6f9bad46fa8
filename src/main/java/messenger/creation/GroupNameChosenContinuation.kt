/*
 * Coroutine block that combines a chosen group name with the view model's selected contacts into a
 * conversation request. It then publishes that request through createdConversation.
 */
package messenger.creation

import app.conversation.ConversationRequest
import messenger.MessageSenderRequest

import kotlinx.coroutines.CoroutineScope

class GroupNameChosenContinuation(
    private val groupName: String,
    private val viewModel: ConversationCreationViewModel
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val chosenGroupName: String = groupName

        // participants are the selected contacts plus the current user
        val participants: List<MessageSenderRequest> =
            viewModel.getSelectedContacts()
                .map { contact -> MessageSenderRequest(contact.firstName, contact.lastName, contact.userId, contact.imageUrl) }
        val currentUser: MessageSenderRequest = viewModel.buildCurrentParticipant()

        // The current user is added after the selected contacts, and the combined list becomes a
        // set before it goes into the request.
        val result = ConversationRequest(chosenGroupName, true, null, (participants + currentUser).toSet())
        viewModel.createdConversation.value = result
    }
}
