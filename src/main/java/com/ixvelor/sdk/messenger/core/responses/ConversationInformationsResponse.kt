package com.ixvelor.sdk.messenger.core.responses

import mapping.JsonField
import mapping.JsonObject

/**
 * Every property has a default, giving a no-arg constructor; absent keys keep these values.
 * Participants arrive keyed, not as a list.
 */
@JsonObject
data class ConversationInformationsResponse(
    @get:JsonField("creation_date")
    @set:JsonField("creation_date")
    var creationDate: String? = null,
    @get:JsonField("name")
    @set:JsonField("name")
    var name: String? = null,
    @get:JsonField("image_url")
    @set:JsonField("image_url")
    var imageUrl: String? = null,
    @get:JsonField("is_group")
    @set:JsonField("is_group")
    var isGroup: Boolean = false,
    @get:JsonField("participants")
    @set:JsonField("participants")
    var participants: Map<String, ConversationParticipantResponse>? = null
)
