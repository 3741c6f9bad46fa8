/*
 * Firebase Realtime Database model of one participant, used as the value type of the participants
 * map in ConversationInformationsResponse. PropertyName on both the getter and the setter keeps
 * the snake-case keys the same for reads and writes.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.firebase.database.PropertyName
import com.google.firebase.database.IgnoreExtraProperties

/**
 * The names default to empty strings and the other fields to null, so a node that lacks any key
 * still deserializes and unknown keys are ignored.
 */
@IgnoreExtraProperties
data class ConversationParticipantResponse(
    @get:PropertyName("first_name")
    @set:PropertyName("first_name")
    var firstName: String = "",
    @get:PropertyName("last_name")
    @set:PropertyName("last_name")
    var lastName: String = "",
    @get:PropertyName("image_url")
    @set:PropertyName("image_url")
    var imageUrl: String? = null,
    @get:PropertyName("is_typing")
    @set:PropertyName("is_typing")
    var isTyping: Boolean? = null,
    @get:PropertyName("has_push_notification_enabled")
    @set:PropertyName("has_push_notification_enabled")
    var pushNotifEnabled: Boolean? = null,
    @get:PropertyName("last_read_message_firebase_id")
    @set:PropertyName("last_read_message_firebase_id")
    var lastReadMsgId: String? = null,
)
