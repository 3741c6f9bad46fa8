/*
 * Sets viewModel.participantId as not blocked through setUserBlocked(..., false), while a child
 * job shows the loading string if the call takes longer than 500 ms.
 */
package app.messenger.chat

import app.ui.util.launchSafeWithJob
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.leaveConversation(viewModel: ChatViewModel) {
    val job2 = launchSafeWithJob {
        delayedLoading(viewModel, R.string.loading)
    }
    viewModel.participantDataSource.setUserBlocked(
        viewModel.participantId,
        false
    )
    // Reached only when setUserBlocked returns normally; the loading job is then passed to
    // cancelDelayedLoadingJob.
    viewModel.cancelDelayedLoadingJob(job2)
}
