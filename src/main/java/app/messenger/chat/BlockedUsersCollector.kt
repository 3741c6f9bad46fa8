package app.messenger.chat

import kotlinx.coroutines.flow.FlowCollector

private class BlockedUsersCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        val blocked = value
        // Nothing to do until a conversation has been fetched
        val conversation = viewModel.getConversationInformations() ?: return
        // Only the first participant found in the blocked list is used.
        val targets =
            conversation.participants.find { blocked.contains(it.participantId) }
        // If a conversation with more than two participants has a blocked member, it sends
        // navigateBack; only duos show a block state.
        if (targets != null) {
            // a blocked user
            // Can only block duo
            if ((viewModel.getConversationInformations()?.participants?.size ?: 0) > 2) {
                // Dont block others
                viewModel.navigateBack.value = null
                return
            }
            // Change content on UI
            viewModel.duoBlockInfos.blockedParticipant = targets
            // Refresh after assigning, so the UI sees the new blocked participant.
            viewModel.refreshBlockState()
        } else if (viewModel.isDuoConversation()) {
            // no blocked user, unblock
            viewModel.duoBlockInfos.blockedParticipant = null
            viewModel.refreshBlockState()
        }
    }
}
