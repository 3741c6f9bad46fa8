/*
 * Publishes the typing flag for the current conversation and does nothing when no conversation
 * informations exist.
 */
package app.messenger.chat

suspend fun setIsTyping(viewModel: ChatViewModel, isTyping: Boolean) {
    val informations = viewModel.getConversationInformations() ?: return
    viewModel.conversationDataSource.setTyping(
        informations.conversationId,
        isTyping
    )
}
