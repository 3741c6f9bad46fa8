/*
 * Loads the 40 messages before the earliest one the view model holds and puts them at the front of
 * its list. Each onLoadMore call first cancels and waits for the job stored in conversationFlow,
 * then stores its own new job there, so a later call replaces an earlier one. Errors inside that
 * job go to LoadMoreErrorHandler, which passes them to handleExceptionsActive.
 */
package app.messenger.chat

import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafeWithJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

class OnLoadMoreLambda(
    private val viewModel: ChatViewModel
) {
    
    suspend fun onLoadMore() {
        viewModel.conversationFlow?.cancelAndJoin()

        val conversationId = viewModel.getConversationInformations()?.conversationId ?: return
        val messages = viewModel.getMessages() ?: return
        // Fewer than 40 loaded messages means the first page was not full, so nothing older is
        // fetched.
        if (messages.size < 40) {
            return
        }
        // Older pages are inserted at index 0, so element 0 is the oldest message held and serves
        // as the query anchor.
        val startMessage = messages.first() ?: return

        viewModel.conversationFlow = viewModel.viewModelScope.launchSafeWithJob(
            OnLoadMoreLambda.LoadMoreErrorHandler(viewModel)
        ) {
            // Only the first emission is taken; if none arrives within 3000 ms the result is null
            // and the job ends below.
            val newMessages = withTimeoutOrNull(3000) {
                val messagesFlow = viewModel.messagesDataSource
                    .observeMessagesList(conversationId, 40, startMessage.id, false)
                messagesFlow.first().toMutableList()
            }

            if (newMessages.isNullOrEmpty()) {
                return@launchSafeWithJob
            }
            // The result can end with the anchor message itself; removing it avoids a duplicate,
            // so 40 fetched messages become 39 added.
            if (newMessages.last().id == startMessage.id) {
                newMessages.removeAt(newMessages.size - 1)
            }
            val currentMessages = viewModel.getMessages() ?: return@launchSafeWithJob
            val chatMessages = newMessages.map {
                viewModel.convertMessage(it)
            }
            // A job cancelled by a later onLoadMore call must not change the list.
            if (isActive) {
                currentMessages.addAll(0, chatMessages)
                // Observers receive the new messages in reversed order, with false as the second
                // value.
                viewModel.messagesUpdate.value = Pair(
                    chatMessages.reversed(),
                    false
                )
            }
        }
    }

    class LoadMoreErrorHandler(
        private val viewModel: ChatViewModel
    ) : (Throwable) -> Unit {

        override fun invoke(e: Throwable) {
            viewModel.handleExceptionsActive(e)
        }
    }

}
