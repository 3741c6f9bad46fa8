/*
 * Lists the conversation changes that a system message can announce.
 */
package messenger

enum class ConversationEvent {
    JOIN, LEAVE, UPDATE_CONVERSATION_IMAGE, UPDATE_CONVERSATION_NAME
}
