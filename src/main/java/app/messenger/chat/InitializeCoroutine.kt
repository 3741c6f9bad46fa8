/*
 * Opens a conversation by id: waits for the first value the observed conversation emits, passes it
 * to openConversation, then reloads contacts into attachments in a separately launched coroutine.
 */
package app.messenger.chat

import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafeDefault
import kotlinx.coroutines.flow.first

class InitializeCoroutine(
    private val viewModel: ChatViewModel,
    private val conversationId: String
) {
    suspend fun resume() {
        viewModel.title.value =
            viewModel.authTokenStore.getUserId()
        // Observe conversation
        viewModel.openConversation(
            viewModel.conversationDataSource.observeConversation(conversationId)
                .first()
        )
        viewModel.viewModelScope.launchSafeDefault {
            // Clearing first means each reload replaces the list instead of appending.
            viewModel.attachments.clear()
            viewModel.attachments.addAll(viewModel.contactDataSource.fetchAll(false).filterNotNull())
        }
    }
}
