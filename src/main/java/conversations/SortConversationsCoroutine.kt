/*
 * Sorts conversation items in place so that the item whose last message has the latest date comes
 * first.
 */
package conversations

import conversations.ConversationsAdapter.ConversationItem
import kotlinx.coroutines.CoroutineScope

class SortConversationsCoroutine(private val conversations: MutableList<ConversationItem>) {
    fun run(scope: CoroutineScope) {
        if (conversations.size > 1) {
            conversations.sortWith(LastMessageDateComparator())
        }
    }

    class LastMessageDateComparator : Comparator<ConversationItem> {
        override fun compare(
            conversationItem1: ConversationItem,
            conversationItem2: ConversationItem
        ): Int {
            val conversationItem2LastMessageDate = conversationItem2.conversation.messages.lastOrNull()?.date
            val conversationItem1LastMessageDate =
                conversationItem1.conversation.messages.lastOrNull()?.date
            // The arguments are swapped to give descending order, and since compareValues ranks
            // null lowest, items without messages go last; for example, last dates 5 and 9 sort as
            // 9, then 5.
            return compareValues(conversationItem2LastMessageDate, conversationItem1LastMessageDate)
        }

    }
}
