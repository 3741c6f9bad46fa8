/*
 * Starts loading conversations: it sets the loading state, restarts a three-second timer that
 * falls back to the empty state, clears the cached items, and replaces any running observation job
 * with a new one in the view model's scope.
 */
package conversations

import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafeWithJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

class InitializeCoroutine(
    private val viewModel: ConversationsViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.uiState.value = ConversationsViewModel.UiState.LOADING
        // The old timer is fully cancelled before a new one is stored, so only one timer can set
        // the empty state.
        viewModel.pendingJob?.cancelAndJoin()
        viewModel.pendingJob = scope.launchSafeWithJob {
            ShowEmptyStateCoroutine(viewModel).run()
        }

        viewModel.conversationItems.clear()
        val userId = viewModel.authTokenStore.getUserId()
        // A blank id throws here, before the old observation job is cancelled or replaced.
        if (userId.isBlank()) throw IllegalStateException("Current userId is empty")

        viewModel.messagesJob?.cancel()
        viewModel.messagesJob = viewModel.viewModelScope.launchSafeWithJob(ExceptionHandlerFunction(viewModel)) {
            ObserveConversationsBlock(viewModel, userId).run(this)
        }
    }

    class ShowEmptyStateCoroutine(private val viewModel: ConversationsViewModel) {
        suspend fun run() {
            delay(3000)
            viewModel.uiState.value = ConversationsViewModel.UiState.NO_CONVERSATIONS
        }
    }
}
