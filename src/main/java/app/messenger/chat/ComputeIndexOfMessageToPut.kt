package app.messenger.chat

import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage

internal class ComputeIndexOfMessageToPut(
    private val messages: List<ChatMessage>,
    private val targetMessage: ChatMessage
) {
    suspend fun computeIndex(): Int {
        if (messages.isEmpty()) return 0
        // Empty input gives 0, and a message dated after the last one gives size.
        if (targetMessage.createdAt.after(messages.last().createdAt)) return messages.size
        // Picks the first message dated strictly after the target; equal dates move on to later
        // entries.
        messages.forEachIndexed { i, chatMessage ->
            if (targetMessage.createdAt.before(chatMessage.createdAt)) {
                return i
            }
        }
        return messages.size - 1
    }
}
