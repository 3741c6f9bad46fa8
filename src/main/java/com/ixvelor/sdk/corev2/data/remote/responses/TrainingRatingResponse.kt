/*
 * Holds the ratings Gson reads from the "trainingRatings" array, each pairing the rating user's
 * href id with a decimal rating.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import com.google.gson.annotations.SerializedName

data class TrainingRatingResponse(@SerializedName("trainingRatings") val ratings: List<TrainingRating>) {

    data class TrainingRating(
        @SerializedName("fromUserHrefId") val fromUserHrefId: String,
        @SerializedName("rating") val rating: Double
    )
}
