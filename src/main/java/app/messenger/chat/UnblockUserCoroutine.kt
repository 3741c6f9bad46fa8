/*
 * Sets the given participant's blocked flag to false through setUserBlocked, while a child job
 * shows the generic loading string only if the call takes longer than 500 ms.
 */
package app.messenger.chat

import app.conversation.ConversationParticipant
import app.ui.util.launchSafeWithJob
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.unblockUser(viewModel: ChatViewModel, blockRequest: ConversationParticipant) {
    val loadingJob = launchSafeWithJob {
        delayedLoading(viewModel, R.string.loading)
    }
    viewModel.participantDataSource.setUserBlocked(
        blockRequest.participantId,
        false
    )

    // Reached only when setUserBlocked returns normally.
    viewModel.cancelDelayedLoadingJob(loadingJob)
}
