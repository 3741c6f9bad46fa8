/*
 * Pairs a conversation id with the kind of event reported for it.
 */
package com.ixvelor.sdk.messenger.core.responses

data class ConversationIdEvent(
    val conversationId: String,
    val eventType: ConversationIdEventType
)
