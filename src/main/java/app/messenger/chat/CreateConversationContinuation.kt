/*
 * Calls createConversation on the view model with two null arguments.
 */
package app.messenger.chat

/**
 * A shortcut for [ChatViewModel.createConversation]
 */
private class CreateConversationContinuation(private val viewModel: ChatViewModel) {
    suspend fun resume() =
        viewModel.createConversation(null, null)
}
