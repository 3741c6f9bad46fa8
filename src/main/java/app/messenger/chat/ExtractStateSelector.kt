/*
 * Selector that maps a conversation participant to its first name, which may be null.
 */
package app.messenger.chat

import app.conversation.ConversationParticipant

object ExtractStateSelector: (ConversationParticipant) -> String? {
    override fun invoke(obj: ConversationParticipant): String? {
        return obj.firstName
    }
}
