/*
 * Gson model of a conversation's details: a creation date kept as a raw string, a group flag, the
 * participants, and an optional name and image URL.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.gson.annotations.SerializedName

data class CFConversationInformationsResponse(
    @SerializedName("creationDate")
    val creationDate: String,
    @SerializedName("isGroup")
    val isGroup: Boolean,
    @SerializedName("participants")
    val participants: List<CFConversationParticipantResponse>,
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?
)
