/*
 * Swaps a new list into ConversationsAdapter with animated updates: the diff is computed on
 * Dispatchers.Default against the adapter's current list, then on Main the list is replaced and
 * the result dispatched. The replacement must come before dispatchUpdatesTo, since the rebinds it
 * triggers read conversations.
 */
package conversations

import androidx.recyclerview.widget.DiffUtil
import conversations.ConversationsAdapter.ConversationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConversationsDatasetUpdate {

    suspend fun ConversationsAdapter.updateDataset(
        newDataset: List<ConversationItem>
    ) {
        withContext(Dispatchers.Default) {
            val diffCallback = ConversationDiffCallback(this@updateDataset, newDataset)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            withContext(Dispatchers.Main) {
                this@updateDataset.conversations = newDataset
                diffResult.dispatchUpdatesTo(this@updateDataset)
            }
        }
    }

    private class ConversationDiffCallback(
        private val adapter: ConversationsAdapter,
        private val items: List<ConversationItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = adapter.conversations.size
        override fun getNewListSize(): Int = items.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.conversations.get(oldItemPosition) == items[newItemPosition]

        /**
         * Rows match by conversationId while areContentsTheSame uses full item equality, so an
         * unread-count change on the same conversation becomes a change rather than a remove and
         * insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.conversations.get(oldItemPosition).conversation.informations.conversationId ==
                    items[newItemPosition].conversation.informations.conversationId
    }
}
