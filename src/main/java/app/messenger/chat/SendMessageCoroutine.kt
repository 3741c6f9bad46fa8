/*
 * Sends a text message only when uiState is Idle; in any other state the message is dropped
 * without an error. For an existing conversation, the text goes through sendText while a child job
 * shows a loading string once 500 ms have passed. In creation mode, progress is shown at once and
 * the conversation is created together with this first message.
 */
package app.messenger.chat

import app.ui.util.launchSafeWithJob
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.sendMessage(viewModel: ChatViewModel, chatMessage: String) {
    if (viewModel.uiState.value != ChatViewModel.ChatState.Idle) {
        return
    }
    when (val mode = viewModel.mode) {
        is ChatViewModel.ConversationMode.Existing -> {
            val loadingJob = launchSafeWithJob {
                delayedLoading(viewModel, R.string.messenger_chat_loading_send)
            }
            viewModel.messagesDataSource.sendText(
                mode.informations.conversationId,
                GetCurrentParticipantCoroutine(viewModel).resume(),
                chatMessage
            )

            viewModel.cancelDelayedLoadingJob(loadingJob)
        }
        is ChatViewModel.ConversationMode.Creation -> {
            viewModel.progressMessage.value = R.string.messenger_chat_loading_send
            viewModel.createConversationAndSend(
                mode.conversationToBeCreated,
                viewModel.messageConverter.createTextRequest(chatMessage)
            )
            // Cleared only when createConversationAndSend returns normally.
            viewModel.progressMessage.value = null
        }
    }
}
