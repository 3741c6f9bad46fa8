package com.ixvelor.sdk.messenger.core.responses

import mapping.JsonField
import mapping.JsonObject

/**
 * Names default to empty strings; isTyping and pushNotifEnabled stay null when absent, which
 * differs from false. The read marker uses the last_read_message_firebase_id key.
 */
@JsonObject
data class ConversationParticipantResponse(
    @get:JsonField("first_name")
    @set:JsonField("first_name")
    var firstName: String = "",
    @get:JsonField("last_name")
    @set:JsonField("last_name")
    var lastName: String = "",
    @get:JsonField("image_url")
    @set:JsonField("image_url")
    var imageUrl: String? = null,
    @get:JsonField("is_typing")
    @set:JsonField("is_typing")
    var isTyping: Boolean? = null,
    @get:JsonField("has_push_notification_enabled")
    @set:JsonField("has_push_notification_enabled")
    var pushNotifEnabled: Boolean? = null,
    @get:JsonField("last_read_message_firebase_id")
    @set:JsonField("last_read_message_firebase_id")
    var lastReadMsgId: String? = null,
)
