/*
 * Watches the blocked-id list of the conversation's other participant and keeps duoBlockInfos in
 * step with it, refreshing the block state after each update.
 */
package app.messenger.chat

import app.conversation.ConversationParticipant
import kotlinx.coroutines.flow.FlowCollector

class ObserveBlockedUsersCoroutine(private val viewModel: ChatViewModel) {
  suspend operator fun invoke() {
    val selfId = viewModel.stateDataSource.getUserId()
    val other = viewModel.findOtherParticipant()
    viewModel.participantDataSource.isBlocked(other.participantId).collect(BlockedUsersCollector(viewModel, other, selfId))
  }

  class BlockedUsersCollector(private val viewModel: ChatViewModel, private val other: ConversationParticipant, private val selfId: String) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
      // duoBlockInfos holds the other participant only while the emitted list contains the current
      // user's id. Otherwise it is cleared to null.
      if (value.contains(selfId)) {
        viewModel.duoBlockInfos.value = other
      } else {
        viewModel.duoBlockInfos.value = null
      }

      // Runs on every emission, including ones that leave duoBlockInfos unchanged.
      viewModel.refreshBlockState()
    }
  }

}
