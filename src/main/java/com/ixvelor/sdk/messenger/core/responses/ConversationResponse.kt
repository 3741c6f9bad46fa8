/*
 * Holds a conversation read from Firebase Realtime Database: its information object plus messages
 * keyed by their child keys.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Unknown children are skipped; messages stays null when the node has none.
 */
@IgnoreExtraProperties
data class ConversationResponse(
    @get:PropertyName("information")
    @set:PropertyName("information")
    var informations: ConversationInformationsResponse = ConversationInformationsResponse(),
    @get:PropertyName("messages")
    @set:PropertyName("messages")
    var messages: Map<String, MessageResponse>? = null,
)
