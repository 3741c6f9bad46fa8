/*
 * Gson request body holding two id lists, serialized as teamIds and clubIds.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class SearchCommunicationRequest(
    @SerializedName("teamIds")
    val teamIds: List<String>,
    @SerializedName("clubIds")
    val clubIds: List<String>
)
