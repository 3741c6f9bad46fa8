/*
 * Gson request body with a nullable rating value and a required fromUserHrefId string.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class TrainingRatingsRequest(
    @SerializedName("rating")
    val rating: Double?,
    @SerializedName("fromUserHrefId")
    val fromUserHrefId: String
)
