/*
 * Request body with one rating sent as ratingPlayer. Gson's default settings leave it out of the
 * JSON when it is null.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class CalendarRatingRequest(
    @SerializedName("ratingPlayer")
    val rating: Float?
)
