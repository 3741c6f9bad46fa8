/*
 * Streams add and remove events for one chat into the view model's message list and publishes each
 * change through its LiveData fields. After every event it starts a mark-as-read request if none
 * is running.
 */
package app.messenger.chat

import com.stfalcon.chatkit.commons.models.IMessage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import messenger.MessageEvent
import messenger.MessageEventType

class ObserveMessagesCoroutine(private val viewModel: ChatViewModel, private val chatId: String) {
  suspend operator fun invoke() {
    viewModel.messagesDataSource.observeMessages(chatId, 40).collect(ObserveMessagesCollector(viewModel, chatId))
  }

  class ObserveMessagesCollector(private val viewModel: ChatViewModel, private val chatId: String): FlowCollector<MessageEvent> {
    override suspend fun emit(value: MessageEvent) {
      when (value.type) {
        // If getMessages returns null, an ADD event changes nothing.
        MessageEventType.ADD -> viewModel.getMessages()?.apply {
          // A message dated before the current last item is inserted in order, and the affected
          // range is reloaded. A newer message, or any message added to an empty list, is
          // appended.
          if (isNotEmpty() && value.message.date.time.before(last().createdAt)) {
            val convertMessage = viewModel.convertMessage(value.message)
            val index = ComputeIndexOfMessageToPut(this, convertMessage).computeIndex()
            add(index, convertMessage)

            if (isEmpty() || index < 0 || index >= size) {
              throw IndexOutOfBoundsException()
            }
            require(index >= 0) { "endIndex must be equal or greater than beginningIndex" }

            // Messages from the inserted position back to the first one
            val reloaded = ArrayList<IMessage>()
            // Walks backwards, so index 2 yields items 2, 1 and 0 in that order.
            for (i in index downTo 0) {
              reloaded.add(get(i))
            }
            viewModel.reloadedMessages.postValue(Pair(reloaded, true))
          } else {
            val convertMessage = viewModel.convertMessage(value.message)
            add(convertMessage)
            viewModel.sentMessage.value = convertMessage
          }
        }
        // Removal looks for an element equal to a newly converted wrapper, so it depends on the
        // wrappers' value equality. The removed message is then reported as failed.
        MessageEventType.REMOVE -> {
          val convertMessage = viewModel.convertMessage(value.message)
          viewModel.getMessages()?.remove(convertMessage)
          viewModel.failedMessage.postValue(convertMessage)
        }
        else -> {}
      }

      // Marks the conversation as read unless a previous request is still running
      if (viewModel.lastMessageReceivedFlowCoroutine?.isCompleted == true) {
        // Dropping the finished job lets the next check launch a new request.
        viewModel.lastMessageReceivedFlowCoroutine = null
      }
      if (viewModel.lastMessageReceivedFlowCoroutine == null) {
        viewModel.lastMessageReceivedFlowCoroutine = viewModel.viewModelScope.launch {
          viewModel.conversationDataSource.markConversationRead(chatId)
        }
      }
    }
  }

}
