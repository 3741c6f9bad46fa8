/*
 * Tells the message list which custom holder fits a message: type byte 10 matches video messages,
 * 11 system messages, and any other byte matches nothing.
 */
package app.messenger.chat

import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage
import com.stfalcon.chatkit.messages.MessageHolders

internal class MessageTypeChecker : MessageHolders.ContentChecker<ChatMessage> {
    override fun hasContentFor(payload: ChatMessage?, type: Byte): Boolean = when (type) {
        10.toByte() -> payload != null && payload is AdapterMessageVideo
        11.toByte() -> payload != null && payload is AdapterMessageSystem
        else -> false
    }
}
