/*
 * Pairs one message with whether it is being added or removed.
 */
package messenger

data class MessageEvent(val message: MessageItem, val type: MessageEventType)
