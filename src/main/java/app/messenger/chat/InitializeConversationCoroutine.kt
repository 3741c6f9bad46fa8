package app.messenger.chat

import androidx.lifecycle.viewModelScope
import app.conversation.ConversationRequest
import app.ui.util.launchSafeDefault

class InitializeConversationCoroutine(
    private val viewModel: ChatViewModel,
    private val initData: ConversationRequest
) {
    suspend fun resume() {
        viewModel.title.value = viewModel.authTokenStore.getUserId()
        // Group requests never look for an existing conversation and never touch uiState.
        if (initData.isGroup) {
            // Creation mode, no conversation fetched
            viewModel.mode =
                ChatViewModel.ConversationMode.Creation(
                    initData
                )
        } else {
            // DUO mode, check if we have a conversation
            viewModel.uiState.value =
                ChatViewModel.ChatState.Loading
            // Let's try to get the duo
            val duoTest =
                viewModel.conversationDataSource.createConversation(
                    initData.participants,
                    viewModel.authTokenStore.getUserId()
                )
            // A null result means no duo exists yet, so the request is stored for creating it
            // later.
            if (duoTest != null) {
                // Has a conversation already
                viewModel.openConversation(duoTest)
            } else {
                // Not started yet, creation mode
                viewModel.mode =
                    ChatViewModel.ConversationMode.Creation(
                        initData
                    )
            }
            // Loading is over
            viewModel.uiState.value =
                ChatViewModel.ChatState.Idle
        }
        // Fetch contacts
        viewModel.viewModelScope.launchSafeDefault {
            // This runs in its own coroutine, so resume can return before contacts load; clearing
            // first avoids duplicates on repeat runs.
            viewModel.attachments.clear()
            viewModel.attachments.addAll(viewModel.contactDataSource.fetchAll(false).filterNotNull())
        }
    }
}
