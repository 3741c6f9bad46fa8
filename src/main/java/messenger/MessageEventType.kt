/*
 * Kinds of change a MessageEvent can carry for its message.
 */
package messenger

enum class MessageEventType {
    ADD, REMOVE
}
