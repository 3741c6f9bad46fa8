/*
 * Gson model of one participant in CFConversationInformationsResponse's list. Only imageUrl is
 * declared nullable; typing, push and last-read state arrive as plain values.
 */
package com.ixvelor.sdk.messenger.core.responses

import com.google.gson.annotations.SerializedName

data class CFConversationParticipantResponse(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("hasPushNotificationEnabled")
    val hasPushNotificationEnabled: Boolean,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("isTyping")
    val isTyping: Boolean,
    @SerializedName("lastReadMessageId")
    val lastReadMessageId: String,
    @SerializedName("id")
    val id: String
)
