/*
 * Follows one conversation's informations. While the view model is in existing-conversation mode,
 * it stores each update, sets the title and publishes which other participants are typing.
 */
package app.messenger.chat

import androidx.lifecycle.MutableLiveData
import app.conversation.ConversationInformations
import app.conversation.ConversationParticipant
import kotlinx.coroutines.flow.FlowCollector

class ObserveInformationsCoroutine(private val viewModel: ChatViewModel, private val chatId: String) {
  suspend operator fun invoke() {
    val ownId = viewModel.stateDataSource.getUserId()
    viewModel.conversationDataSource.observeConversation(chatId).collect(ObserveInformationsCollector(viewModel, ownId))
  }

  class ObserveInformationsCollector(private val viewModel: ChatViewModel, private val userId: String): FlowCollector<ConversationInformations> {
    override suspend fun emit(value: ConversationInformations) {
      (viewModel.mode as? ChatViewModel.ConversationMode.Existing)?.apply {
        informations = value

        // A blank name keeps the previous title instead of clearing it.
        if (!value.name.isBlank()) {
          viewModel.title.postValue(value.name)
        }

        // Participants other than the current user who are typing
        value.participants.filter {
          it.isTyping && it.participantId != userId
        }.apply {
          (viewModel.participantName as MutableLiveData<List<ConversationParticipant>>).postValue(this)
        }
      }
    }
  }
}
