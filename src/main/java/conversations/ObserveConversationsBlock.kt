/*
 * Keeps the view model's conversation list in step with the user's conversation ids. Every id
 * event first passes the remove handler, which clears removed conversations from both sources and
 * from the list. Each added id becomes a flow that combines the conversation's details with its
 * messages. The merged results reach a collector that converts each one, inserts or replaces it by
 * id, sorts, leaves the loading state and publishes a copy, while both the handler and the
 * collector change the shared conversationItems list.
 */
package conversations

import app.conversation.Conversation
import app.conversation.ConversationInformations
import conversations.ConversationsAdapter.ConversationItem
import com.ixvelor.sdk.messenger.core.responses.ConversationIdEvent
import com.ixvelor.sdk.messenger.core.responses.ConversationIdEventType
import com.ixvelor.sdk.messenger.utils.FirebasePermissionDeniedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import messenger.MessageItem

class ObserveConversationsBlock(
    private val viewModel: ConversationsViewModel,
    private val userId: String
) {
    suspend fun run(scope: CoroutineScope) {
        // flatMapMerge collects up to 100 conversation flows at once; further ids wait until an
        // earlier flow completes.
        viewModel.conversationSource.observeConversationIds(userId)
            .onEach(RemoveConversationHandler(viewModel)::handle)
            // Only added conversations are observed further
            .mapNotNull { conversationIdEvent ->
                when (conversationIdEvent.eventType) {
                    ConversationIdEventType.ADD -> conversationIdEvent.conversationId
                    else -> null
                }
            }
            .flatMapMerge(100, ObserveUserConversations(viewModel)::observe)
            .collect(ConversationCollector(viewModel, userId))
    }

    class RemoveConversationHandler(
        private val viewModel: ConversationsViewModel
    ) {
        suspend fun handle(conversationIdEvent: ConversationIdEvent) {
            // Only removals act here, and each event still continues down the chain, where
            // mapNotNull drops the removals.
            if (conversationIdEvent.eventType == ConversationIdEventType.REMOVE) {
                viewModel.conversationSource.deleteConversation(conversationIdEvent.conversationId)
                viewModel.messagesSource.stopObserving(conversationIdEvent.conversationId)

                // Items are matched by conversation id, so every item with that id is removed
                // before a copy of the list is published.
                viewModel.conversationItems.removeAll(ConversationIdMatcher(conversationIdEvent))
                viewModel.conversations.value = viewModel.conversationItems.toList()
            }
        }

        private class ConversationIdMatcher(
            private val conversationIdEvent: ConversationIdEvent
        ) : (ConversationItem) -> Boolean {
            override fun invoke(conversationItem: ConversationItem): Boolean {
                return conversationItem.conversation.informations.conversationId == conversationIdEvent.conversationId
            }
        }
    }

    class ObserveUserConversations(
        private val viewModel: ConversationsViewModel,
    ) {
        /**
         * combine emits nothing until both the details flow and the messages flow have emitted
         * once; after that, each new value from either side yields a Conversation built from the
         * latest of both.
         */
        fun observe(conversationId: String): Flow<Conversation> {
            val observeUserConversations: Flow<ConversationInformations>
            val observeUserMessages: Flow<List<MessageItem>>
            val conversationTransform: (ConversationInformations, List<MessageItem>) -> Conversation

            observeUserConversations = viewModel.conversationSource.observeConversation(conversationId)
            observeUserMessages = viewModel.messagesSource.observeMessagesList(conversationId, 10, null, true)

            conversationTransform = CombineConversationsFunction()

            return observeUserConversations.combine(observeUserMessages) { conversationInfos, messages ->
                conversationTransform(conversationInfos, messages)
            }
                .catch { throwable -> PermissionErrorHandler().handle(throwable, this) }
        }

        private class CombineConversationsFunction : (ConversationInformations, List<MessageItem>) -> Conversation {
            override fun invoke(
                conversationInfos: ConversationInformations,
                messages: List<MessageItem>
            ): Conversation {
                return Conversation(conversationInfos, messages)
            }

        }

        private class PermissionErrorHandler {
            fun handle(
                throwable: Throwable,
                flowCollector: FlowCollector<*>
            ) {
                // A denied permission quietly ends only this conversation's flow and leaves the
                // others merged; any other error is rethrown and ends the whole merged flow, and
                // with it run.
                when (throwable) {
                    is FirebasePermissionDeniedException -> {
                    }
                    else -> {
                        throw throwable
                    }
                }
            }
        }
    }

    class ConversationCollector(
        private val viewModel: ConversationsViewModel,
        private val userId: String
    ) : FlowCollector<Conversation> {
        /**
         * Example: with items for A and B, an update for B replaces B's item at its index, while
         * an update for a new C is appended and the sort then moves it by its last message date.
         */
        override suspend fun emit(value: Conversation) {
            // The conversion runs on Dispatchers.Default and then resumes in the collector's
            // context before the list is touched.
            val newConversationItem = withContext(Dispatchers.Default) {
                viewModel.toConversationItem(value, userId)
            }
            val existingConversationIdIndex =
                viewModel.conversationItems.indexOfFirst { it.conversation.informations.conversationId == value.informations.conversationId }

                // The list is read, changed and sorted in the collector's own context, where the
                // remove handler changes it too, not on Dispatchers.Default.
                if (existingConversationIdIndex != -1) {
                    viewModel.conversationItems[existingConversationIdIndex] = newConversationItem
                } else {
                    viewModel.conversationItems.add(newConversationItem)
                }

            coroutineScope {
                SortConversationsCoroutine(viewModel.conversationItems).run(this)
            }

            // The first conversation ends loading and cancels the pending timer; if the timer
            // already set the empty state, that state also changes to BASE here.
            if (viewModel.uiState.value != ConversationsViewModel.UiState.BASE) {
                viewModel.pendingJob?.cancel()
                viewModel.uiState.value = ConversationsViewModel.UiState.BASE
            }

            // A copy is published, so later changes to conversationItems do not alter the list
            // that observers already hold.
            viewModel.conversations.value = viewModel.conversationItems.toList()
        }
    }
}
