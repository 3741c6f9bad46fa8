/*
 * Firebase Realtime Database model of a conversation's details. Snake-case keys are bound through
 * PropertyName on both the getter and the setter, so reading and writing use the same names.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.firebase.database.PropertyName
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Every property has a default, so Firebase can build it from a no-arg constructor plus setters,
 * and keys it does not know are skipped.
 */
@IgnoreExtraProperties
data class ConversationInformationsResponse(
    @get:PropertyName("creation_date")
    @set:PropertyName("creation_date")
    var creationDate: String? = null,
    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: String? = null,
    @get:PropertyName("image_url")
    @set:PropertyName("image_url")
    var imageUrl: String? = null,
    @get:PropertyName("is_group")
    @set:PropertyName("is_group")
    var isGroup: Boolean = false,
    @get:PropertyName("participants")
    @set:PropertyName("participants")
    var participants: Map<String, ConversationParticipantResponse>? = null
)
