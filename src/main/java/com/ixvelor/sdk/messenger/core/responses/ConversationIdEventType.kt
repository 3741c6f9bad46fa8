package com.ixvelor.sdk.messenger.core.responses

/**
 * A conversation id added to or removed from the user's conversations.
 */
enum class ConversationIdEventType {
    ADD,
    REMOVE
}
